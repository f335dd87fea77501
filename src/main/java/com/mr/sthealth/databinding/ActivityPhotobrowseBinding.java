/*
 * Binds the activity_photobrowse layout, whose root is a FrameLayout, to final fields for a
 * TintStateImage, a ViewPager, a RelativeLayout and two TextViews. inflate always passes the new
 * tree to bind. bind resolves the five ids one by one and builds the binding only when all are
 * found; otherwise it throws with the first missing id.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class ActivityPhotobrowseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvPhotoName;

  @NonNull
  public final TextView tvPhotoSize;

  /**
   * Private; each argument has already passed bind's null check.
   */
  private ActivityPhotobrowseBinding(@NonNull FrameLayout rootView,
      @NonNull TintStateImage BtnBack, @NonNull ViewPager pager,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvPhotoName,
      @NonNull TextView tvPhotoSize) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.pager = pager;
    this.topLayout = topLayout;
    this.tvPhotoName = tvPhotoName;
    this.tvPhotoSize = tvPhotoSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotobrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotobrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_photobrowse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotobrowseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.BtnBack;
      // A view under BtnBack that is not a TintStateImage throws ClassCastException at this
      // assignment, not the missing-view error.
      TintStateImage BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_photo_name;
      TextView tvPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoName == null) {
        break missingId;
      }

      id = R.id.tv_photo_size;
      TextView tvPhotoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSize == null) {
        break missingId;
      }

      // Runs only after tv_photo_size, the fifth lookup, succeeds; the cast requires a FrameLayout
      // root.
      return new ActivityPhotobrowseBinding((FrameLayout) rootView, BtnBack, pager, topLayout,
          tvPhotoName, tvPhotoSize);
    }
    // id is left at the failed lookup; for example, it is R.id.pager if BtnBack was found but
    // pager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
