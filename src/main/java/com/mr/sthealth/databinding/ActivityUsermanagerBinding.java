/*
 * Binds the activity_usermanager layout, rooted in a RelativeLayout, to final fields. The included
 * layout_report_header child is wrapped in its own binding. Bind looks up the children by id in a
 * fixed order and throws on the first one it does not find. The root field is not looked up: it is
 * the bound root view itself, so it refers to the same object that getRoot returns.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityUsermanagerBinding implements ViewBinding {

  /**
   * The view given to bind, cast to RelativeLayout; the public root field holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the binding for the report_record_header layout included as layout_report_header.
   */
  @NonNull
  public final ReportRecordHeaderBinding layoutReportHeader;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvReportTitle;

  /**
   * Private; bind passes the root view twice, once as rootView and once as root.
   */
  private ActivityUsermanagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ReportRecordHeaderBinding layoutReportHeader,
      @NonNull LinearLayout layoutUserInfo, @NonNull ListView listView,
      @NonNull RelativeLayout root, @NonNull TextView tvReportTitle) {
    this.rootView = rootView;
    this.layoutReportHeader = layoutReportHeader;
    this.layoutUserInfo = layoutUserInfo;
    this.listView = listView;
    this.root = root;
    this.tvReportTitle = tvReportTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsermanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsermanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root view; a non-null parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.activity_usermanager, parent, false);
    // parent must be non-null in this case, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsermanagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup so that a break leaves it on the missing view's id.
    missingId: {
      id = R.id.layout_report_header;
      View layoutReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportHeader == null) {
        break missingId;
      }
      // Wrapped immediately after it is found, so the header binding exists before
      // layout_user_info is looked up.
      ReportRecordHeaderBinding binding_layoutReportHeader = ReportRecordHeaderBinding.bind(layoutReportHeader);

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself. This cast runs before
      // tv_report_title is checked, so a root that is not a RelativeLayout throws
      // ClassCastException here first.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      return new ActivityUsermanagerBinding((RelativeLayout) rootView, binding_layoutReportHeader,
          layoutUserInfo, listView, root, tvReportTitle);
    }
    // Reports only the first missing view. For example, if layout_report_header is absent, the
    // message ends with id/layout_report_header and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
