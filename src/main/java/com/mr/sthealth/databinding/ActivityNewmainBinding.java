/*
 * Binds the activity_newmain layout, whose root is a RelativeLayout, to final fields for four
 * Buttons, an ImageView, a LinearLayout and two TextViews. inflate builds the tree and always
 * forwards it to bind. bind resolves the eight ids in order and calls the private constructor only
 * when none is missing; otherwise it throws, naming the first absent id. Unlike the
 * LinearLayout-rooted bindings, getRoot and the cast in bind use RelativeLayout.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityNewmainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAlbum;

  @NonNull
  public final Button btnNormalpicture;

  @NonNull
  public final Button btnReportconsult;

  @NonNull
  public final ImageView btnReturn;

  @NonNull
  public final Button btnUsrmanager;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView tvSloganLine1;

  @NonNull
  public final TextView tvSloganLine2;

  /**
   * Private, so instances come only from bind, after all eight arguments were found non-null.
   */
  private ActivityNewmainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAlbum,
      @NonNull Button btnNormalpicture, @NonNull Button btnReportconsult,
      @NonNull ImageView btnReturn, @NonNull Button btnUsrmanager,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView tvSloganLine1,
      @NonNull TextView tvSloganLine2) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnNormalpicture = btnNormalpicture;
    this.btnReportconsult = btnReportconsult;
    this.btnReturn = btnReturn;
    this.btnUsrmanager = btnUsrmanager;
    this.buttonsContainer = buttonsContainer;
    this.tvSloganLine1 = tvSloganLine1;
    this.tvSloganLine2 = tvSloganLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewmainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it shape the layout params. The add below does the
    // attaching, and it throws if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.activity_newmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewmainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_album;
      Button btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_normalpicture;
      Button btnNormalpicture = ViewBindings.findChildViewById(rootView, id);
      if (btnNormalpicture == null) {
        break missingId;
      }

      id = R.id.btn_reportconsult;
      Button btnReportconsult = ViewBindings.findChildViewById(rootView, id);
      if (btnReportconsult == null) {
        break missingId;
      }

      // btn_return is looked up as an ImageView. A view of another type under that id fails with
      // ClassCastException at this assignment, not with the missing-view error.
      id = R.id.btn_return;
      ImageView btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_usrmanager;
      Button btnUsrmanager = ViewBindings.findChildViewById(rootView, id);
      if (btnUsrmanager == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.tv_slogan_line1;
      TextView tvSloganLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganLine1 == null) {
        break missingId;
      }

      id = R.id.tv_slogan_line2;
      TextView tvSloganLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganLine2 == null) {
        break missingId;
      }

      // The root cast is to RelativeLayout, matching getRoot; a root of another type throws here.
      return new ActivityNewmainBinding((RelativeLayout) rootView, btnAlbum, btnNormalpicture,
          btnReportconsult, btnReturn, btnUsrmanager, buttonsContainer, tvSloganLine1,
          tvSloganLine2);
    }
    // For example, if both tv_slogan_line1 and tv_slogan_line2 are absent, the break at
    // tv_slogan_line1 fires first and only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
