/*
 * Binds the dialog_report_header layout, a LinearLayout root with two Buttons and two EditTexts,
 * to typed fields. Use inflate to build and bind the tree in one step, or bind on a tree that is
 * already inflated. bind checks the four ids in order and throws a NullPointerException naming the
 * first one absent, so a returned binding never holds a null view.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class DialogReportHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReportHeaderDelete;

  @NonNull
  public final Button btnReportHeaderSave;

  @NonNull
  public final EditText etDoctorName;

  @NonNull
  public final EditText etReportHeader;

  private DialogReportHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReportHeaderDelete, @NonNull Button btnReportHeaderSave,
      @NonNull EditText etDoctorName, @NonNull EditText etReportHeader) {
    this.rootView = rootView;
    this.btnReportHeaderDelete = btnReportHeaderDelete;
    this.btnReportHeaderSave = btnReportHeaderSave;
    this.etDoctorName = etDoctorName;
    this.etReportHeader = etReportHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams, so whatever
   * container later holds getRoot decides the root's size.
   */
  @NonNull
  public static DialogReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root. Attaching by hand below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order: the delete button, the save button, the doctor name, then the report header. When
    // several are absent, the first in this order is the one reported.
    missingId: {
      id = R.id.btn_report_header_delete;
      Button btnReportHeaderDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnReportHeaderDelete == null) {
        break missingId;
      }

      id = R.id.btn_report_header_save;
      Button btnReportHeaderSave = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all four lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new DialogReportHeaderBinding((LinearLayout) rootView, btnReportHeaderDelete,
          btnReportHeaderSave, etDoctorName, etReportHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
