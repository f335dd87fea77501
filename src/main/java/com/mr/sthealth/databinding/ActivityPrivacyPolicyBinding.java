/*
 * Gives typed access to the six views of the activity_privacy_policy layout, whose LinearLayout
 * root is returned by getRoot. Callers get an instance from either inflate overload, or from bind
 * on an existing view, and both paths end in bind. bind looks each child up by ID in declaration
 * order. The first null lookup stops the search and produces a NullPointerException naming that
 * ID, so a constructed binding never holds a null field.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel and btnOk are typed as LinearLayout, so only LinearLayout and View methods are
   * available on them without a cast.
   */
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final LinearLayout llBtnBottom;

  @NonNull
  public final TextView tvBtnCancelLabel;

  @NonNull
  public final TextView tvBtnOkLabel;

  @NonNull
  public final TextView tvContent;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnOk,
      @NonNull LinearLayout llBtnBottom, @NonNull TextView tvBtnCancelLabel,
      @NonNull TextView tvBtnOkLabel, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.llBtnBottom = llBtnBottom;
    this.tvBtnCancelLabel = tvBtnCancelLabel;
    this.tvBtnOkLabel = tvBtnOkLabel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and the view is added to parent by hand
    // afterwards, so parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If tv_btn_ok_label is missing, the break skips the tv_content
    // check, and the error names tv_btn_ok_label even when tv_content is missing too.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_btn_bottom;
      LinearLayout llBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBottom == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel_label;
      TextView tvBtnCancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancelLabel == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok_label;
      TextView tvBtnOkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOkLabel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, btnCancel, btnOk,
          llBtnBottom, tvBtnCancelLabel, tvBtnOkLabel, tvContent);
    }
    // Reached only through a break. It turns the ID left in id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
