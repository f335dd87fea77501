/*
 * Binds the report_record_list_item layout to typed fields. Either inflate overload inflates the
 * layout and passes its root to bind, which finds the image button and the three text views by id
 * and stores them with the LinearLayout root. bind can also be called directly on a view inflated
 * elsewhere. It either returns a fully filled instance or throws, so no field is ever null.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ReportRecordListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnView;

  @NonNull
  public final TextView tvCheckResult;

  @NonNull
  public final TextView tvCheckTime;

  @NonNull
  public final TextView tvSequence;

  private ReportRecordListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnView,
      @NonNull TextView tvCheckResult, @NonNull TextView tvCheckTime,
      @NonNull TextView tvSequence) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.tvCheckResult = tvCheckResult;
    this.tvCheckTime = tvCheckTime;
    this.tvSequence = tvSequence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached, and its own layout attributes are not turned
    // into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand, while parent still supplies layout
    // parameters. parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.report_record_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRecordListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first missing view breaks out with id still naming it,
    // and later views are not searched.
    missingId: {
      id = R.id.btn_view;
      ImageButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.tv_check_time;
      TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      return new ReportRecordListItemBinding((LinearLayout) rootView, btnView, tvCheckResult,
          tvCheckTime, tvSequence);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
