/*
 * Binds the activity_user_manager_other_infoe layout, whose root is a RelativeLayout, to final
 * fields that hold its required children. Inflating always goes through bind. Bind checks the
 * children one at a time in a fixed order, keeps the id currently being checked, and stops at the
 * first absent view by throwing an exception that carries that id's resource name. The top_view
 * child is stored as a nested binding instead of a plain view.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityUserManagerOtherInfoeBinding implements ViewBinding {

  /**
   * Backs getRoot and is the exact view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnSaveBottom;

  @NonNull
  public final EditText etDoctorSignature;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout layoutBottomSave;

  @NonNull
  public final LinearLayout layoutDoctorSign;

  @NonNull
  public final LinearLayout otherInfoBottomArea;

  @NonNull
  public final View otherInfoBottomNavReserve;

  @NonNull
  public final ScrollView scrollMain;

  /**
   * This is the binding for the included top_view_other_info layout, not the raw view.
   */
  @NonNull
  public final TopViewOtherInfoBinding topView;

  @NonNull
  public final TextView tvBtnSaveBottom;

  @NonNull
  public final View viewPinkGap;

  private ActivityUserManagerOtherInfoeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnSaveBottom, @NonNull EditText etDoctorSignature,
      @NonNull LinearLayout formContainer, @NonNull LinearLayout layoutBottomSave,
      @NonNull LinearLayout layoutDoctorSign, @NonNull LinearLayout otherInfoBottomArea,
      @NonNull View otherInfoBottomNavReserve, @NonNull ScrollView scrollMain,
      @NonNull TopViewOtherInfoBinding topView, @NonNull TextView tvBtnSaveBottom,
      @NonNull View viewPinkGap) {
    this.rootView = rootView;
    this.btnSaveBottom = btnSaveBottom;
    this.etDoctorSignature = etDoctorSignature;
    this.formContainer = formContainer;
    this.layoutBottomSave = layoutBottomSave;
    this.layoutDoctorSign = layoutDoctorSign;
    this.otherInfoBottomArea = otherInfoBottomArea;
    this.otherInfoBottomNavReserve = otherInfoBottomNavReserve;
    this.scrollMain = scrollMain;
    this.topView = topView;
    this.tvBtnSaveBottom = tvBtnSaveBottom;
    this.viewPinkGap = viewPinkGap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManagerOtherInfoeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params it can build itself and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManagerOtherInfoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so root is the layout's own root
    // view; a non-null parent is used just to build layout params.
    View root = inflater.inflate(R.layout.activity_user_manager_other_infoe, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManagerOtherInfoeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id left at the failing lookup.
    missingId: {
      id = R.id.btn_save_bottom;
      // The search covers rootView's descendants but not rootView itself.
      LinearLayout btnSaveBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBottom == null) {
        break missingId;
      }

      id = R.id.etDoctorSignature;
      EditText etDoctorSignature = ViewBindings.findChildViewById(rootView, id);
      if (etDoctorSignature == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom_save;
      LinearLayout layoutBottomSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSave == null) {
        break missingId;
      }

      id = R.id.layout_doctor_sign;
      LinearLayout layoutDoctorSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoctorSign == null) {
        break missingId;
      }

      id = R.id.other_info_bottom_area;
      LinearLayout otherInfoBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (otherInfoBottomArea == null) {
        break missingId;
      }

      id = R.id.other_info_bottom_nav_reserve;
      View otherInfoBottomNavReserve = ViewBindings.findChildViewById(rootView, id);
      if (otherInfoBottomNavReserve == null) {
        break missingId;
      }

      id = R.id.scroll_main;
      ScrollView scrollMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollMain == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // The found view becomes the root of a TopViewOtherInfoBinding right away, before
      // tv_btn_save_bottom and view_pink_gap are looked up.
      TopViewOtherInfoBinding binding_topView = TopViewOtherInfoBinding.bind(topView);

      id = R.id.tv_btn_save_bottom;
      TextView tvBtnSaveBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSaveBottom == null) {
        break missingId;
      }

      id = R.id.view_pink_gap;
      View viewPinkGap = ViewBindings.findChildViewById(rootView, id);
      if (viewPinkGap == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException at this cast, after
      // all lookups have passed.
      return new ActivityUserManagerOtherInfoeBinding((RelativeLayout) rootView, btnSaveBottom,
          etDoctorSignature, formContainer, layoutBottomSave, layoutDoctorSign, otherInfoBottomArea,
          otherInfoBottomNavReserve, scrollMain, binding_topView, tvBtnSaveBottom, viewPinkGap);
    }
    // Only the first missing view is reported. For example, with btn_save_bottom present and
    // etDoctorSignature absent, the message ends with id/etDoctorSignature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
