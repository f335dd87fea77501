/*
 * Provides typed fields for the views of the activity_report_header_setting layout, including two
 * EditText inputs whose text callers can read and set without casting. Both inflate overloads
 * build the view tree and pass it to bind. bind finds six children by ID in order and throws a
 * NullPointerException naming the first ID absent from the tree. The private constructor runs only
 * after every lookup succeeds, so no public field is null on a live instance.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class ActivityReportHeaderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintStateImage btnLeft;

  /**
   * Typed as LinearLayout rather than Button, so only LinearLayout and View methods are available
   * without a cast.
   */
  @NonNull
  public final LinearLayout btnReportHeaderDelete;

  @NonNull
  public final LinearLayout btnReportHeaderSave;

  @NonNull
  public final EditText etDoctorName;

  @NonNull
  public final EditText etReportHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already checked for null.
   */
  private ActivityReportHeaderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TintStateImage btnLeft, @NonNull LinearLayout btnReportHeaderDelete,
      @NonNull LinearLayout btnReportHeaderSave, @NonNull EditText etDoctorName,
      @NonNull EditText etReportHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnReportHeaderDelete = btnReportHeaderDelete;
    this.btnReportHeaderSave = btnReportHeaderSave;
    this.etDoctorName = etDoctorName;
    this.etReportHeader = etReportHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportHeaderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportHeaderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means a null parent is acceptable only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_report_header_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportHeaderSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failures a single exit. Each lookup stores its ID in id first, so a
    // missing et_doctor_name breaks out with id equal to R.id.et_doctor_name and skips the
    // remaining checks.
    missingId: {
      id = R.id.btn_left;
      TintStateImage btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_report_header_delete;
      LinearLayout btnReportHeaderDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnReportHeaderDelete == null) {
        break missingId;
      }

      id = R.id.btn_report_header_save;
      LinearLayout btnReportHeaderSave = ViewBindings.findChildViewById(rootView, id);
      if (btnReportHeaderSave == null) {
        break missingId;
      }

      id = R.id.et_doctor_name;
      EditText etDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (etDoctorName == null) {
        break missingId;
      }

      id = R.id.et_report_header;
      EditText etReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (etReportHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityReportHeaderSettingBinding((LinearLayout) rootView, btnLeft,
          btnReportHeaderDelete, btnReportHeaderSave, etDoctorName, etReportHeader, tvTitle);
    }
    // Runs only after a break and converts id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
