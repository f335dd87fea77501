/*
 * Holds typed references to the views of the activity_user_manager_other_info layout, whose root
 * is a RelativeLayout. Both inflate overloads inflate that layout and pass the resulting root to
 * bind. Bind looks up each required child by id in a fixed order and throws on the first one it
 * cannot find. A successful bind yields an object whose fields are all final and assigned once in
 * the private constructor, so callers read views directly from the fields.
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

public final class ActivityUserManagerOtherInfoBinding implements ViewBinding {

  /**
   * Returned by getRoot to satisfy ViewBinding; it is the same view that was passed to bind, cast
   * to RelativeLayout.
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
   * This is the binding for the included top_view_other_info layout, not the raw view, so its
   * children are reached through it.
   */
  @NonNull
  public final TopViewOtherInfoBinding topView;

  @NonNull
  public final TextView tvBtnSaveBottom;

  @NonNull
  public final View viewPinkGap;

  /**
   * Private, so an instance can only come from bind or inflate, and only after every lookup has
   * succeeded.
   */
  private ActivityUserManagerOtherInfoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityUserManagerOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManagerOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params, and
    // attaching is done separately below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_user_manager_other_info, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManagerOtherInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id in id first, so when a break leaves this block, id still names the
    // view that was missing.
    missingId: {
      id = R.id.btn_save_bottom;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id set
      // on the root view would not be found this way.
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
      // The included layout's root is wrapped in its own binding as soon as it is found, before
      // the remaining lookups run.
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

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityUserManagerOtherInfoBinding((RelativeLayout) rootView, btnSaveBottom,
          etDoctorSignature, formContainer, layoutBottomSave, layoutDoctorSign, otherInfoBottomArea,
          otherInfoBottomNavReserve, scrollMain, binding_topView, tvBtnSaveBottom, viewPinkGap);
    }
    // Reached only through a break. getResourceName turns the stored id into its full name of the
    // form package:id/entry, for example ending in id/btn_save_bottom when that is the first view
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
