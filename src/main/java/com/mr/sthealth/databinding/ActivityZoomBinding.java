/*
 * Binds the activity_zoom layout: a RelativeLayout root holding a TintStateImage, a LinearLayout
 * and a PhotoView. inflate builds the tree and then calls bind. bind looks up those three children
 * in order, stores the root itself as LayoutRoot, and throws a NullPointerException naming the
 * first id it cannot find. A returned binding therefore has all four fields set.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class ActivityZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final LinearLayout LayoutLeftBanner;

  /**
   * The same object as rootView. bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final PhotoView largeImage1;

  private ActivityZoomBinding(@NonNull RelativeLayout rootView, @NonNull TintStateImage BtnBack,
      @NonNull LinearLayout LayoutLeftBanner, @NonNull RelativeLayout LayoutRoot,
      @NonNull PhotoView largeImage1) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.LayoutLeftBanner = LayoutLeftBanner;
    this.LayoutRoot = LayoutRoot;
    this.largeImage1 = largeImage1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root. It is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.BtnBack;
      TintStateImage BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.LayoutLeftBanner;
      LinearLayout LayoutLeftBanner = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLeftBanner == null) {
        break missingId;
      }

      // Set without touching id, because the root cannot be missing. If the root is not a
      // RelativeLayout, the cast throws a ClassCastException.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      // The same id is used in activity_view_report_image. The search covers only this root's
      // tree, so the two layouts do not interfere.
      id = R.id.large_image1;
      PhotoView largeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage1 == null) {
        break missingId;
      }

      return new ActivityZoomBinding((RelativeLayout) rootView, BtnBack, LayoutLeftBanner,
          LayoutRoot, largeImage1);
    }
    // For example, if LayoutLeftBanner is absent, the block exits after the second lookup and the
    // message names LayoutLeftBanner, even if large_image1 is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
