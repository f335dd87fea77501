/*
 * Binds the activity_report_query_result layout to typed fields, one of which is itself a binding.
 * The header view is resolved and passed to ReportRecordHeaderBinding.bind, so its children are
 * reached through layoutReportHeader. Both inflate overloads end in bind, which checks the
 * children in order and throws a NullPointerException naming the first ID not found. A
 * LinearLayout root is required and is returned by getRoot.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class ActivityReportQueryResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintStateImage btnLeft;

  /**
   * Holds the nested binding, not the header View itself.
   */
  @NonNull
  public final ReportRecordHeaderBinding layoutReportHeader;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportQueryResultBinding(@NonNull LinearLayout rootView,
      @NonNull TintStateImage btnLeft, @NonNull ReportRecordHeaderBinding layoutReportHeader,
      @NonNull ListView listView, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.layoutReportHeader = layoutReportHeader;
    this.listView = listView;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportQueryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportQueryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_query_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportQueryResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the missing ID in it for the error below.
    missingId: {
      id = R.id.btn_left;
      TintStateImage btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.layout_report_header;
      View layoutReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportHeader == null) {
        break missingId;
      }
      // The null check above runs first, so the nested bind always gets a non-null view. Anything
      // that bind throws propagates out of this method unchanged.
      ReportRecordHeaderBinding binding_layoutReportHeader = ReportRecordHeaderBinding.bind(layoutReportHeader);

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityReportQueryResultBinding((LinearLayout) rootView, btnLeft,
          binding_layoutReportHeader, listView, tvEmpty, tvTitle);
    }
    // Reached only through a break. getResourceName gives the readable name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
