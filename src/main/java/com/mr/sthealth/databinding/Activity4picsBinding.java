/*
 * Holds typed references to the views of the activity_4pics layout: two image buttons, a left
 * banner, top and bottom rows, and four zoomable PhotoViews. Both inflate overloads end in bind,
 * which checks each required id in turn and stops at the first one absent. It then throws a
 * NullPointerException whose message carries that id's resource name; otherwise it returns a
 * binding whose fields are all non-null.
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

/**
 * Built only through bind; the private constructor just stores the views that bind already
 * checked.
 */
public final class Activity4picsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final TintStateImage BtnLibPic;

  @NonNull
  public final LinearLayout LayoutLeftBanner;

  /**
   * Same object as rootView, since the root RelativeLayout itself carries this id.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final LinearLayout compareBottom;

  @NonNull
  public final LinearLayout compareTop;

  @NonNull
  public final PhotoView largeImage1;

  @NonNull
  public final PhotoView largeImage2;

  @NonNull
  public final PhotoView largeImage3;

  @NonNull
  public final PhotoView largeImage4;

  /**
   * Parameters arrive in alphabetical order of field name, which is why compareBottom comes before
   * compareTop.
   */
  private Activity4picsBinding(@NonNull RelativeLayout rootView, @NonNull TintStateImage BtnBack,
      @NonNull TintStateImage BtnLibPic, @NonNull LinearLayout LayoutLeftBanner,
      @NonNull RelativeLayout LayoutRoot, @NonNull LinearLayout compareBottom,
      @NonNull LinearLayout compareTop, @NonNull PhotoView largeImage1,
      @NonNull PhotoView largeImage2, @NonNull PhotoView largeImage3,
      @NonNull PhotoView largeImage4) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.BtnLibPic = BtnLibPic;
    this.LayoutLeftBanner = LayoutLeftBanner;
    this.LayoutRoot = LayoutRoot;
    this.compareBottom = compareBottom;
    this.compareTop = compareTop;
    this.largeImage1 = largeImage1;
    this.largeImage2 = largeImage2;
    this.largeImage3 = largeImage3;
    this.largeImage4 = largeImage4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity4picsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity4picsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate's return value as the new root rather than the parent, and
    // the manual addView below handles attaching. A null parent with attachToParent true would
    // fail at addView.
    View root = inflater.inflate(R.layout.activity_4pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity4picsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw. If, say,
    // large_image3 is absent, id holds R.id.large_image3 at the break, and the message names that
    // view.
    missingId: {
      id = R.id.BtnBack;
      TintStateImage BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.BtnLibPic;
      TintStateImage BtnLibPic = ViewBindings.findChildViewById(rootView, id);
      if (BtnLibPic == null) {
        break missingId;
      }

      id = R.id.LayoutLeftBanner;
      LinearLayout LayoutLeftBanner = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLeftBanner == null) {
        break missingId;
      }

      // Taken straight from the root, because findChildViewById looks only at the root's children
      // and their subtrees.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.compare_bottom;
      LinearLayout compareBottom = ViewBindings.findChildViewById(rootView, id);
      if (compareBottom == null) {
        break missingId;
      }

      id = R.id.compare_top;
      LinearLayout compareTop = ViewBindings.findChildViewById(rootView, id);
      if (compareTop == null) {
        break missingId;
      }

      id = R.id.large_image1;
      PhotoView largeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage1 == null) {
        break missingId;
      }

      id = R.id.large_image2;
      PhotoView largeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage2 == null) {
        break missingId;
      }

      id = R.id.large_image3;
      PhotoView largeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage3 == null) {
        break missingId;
      }

      id = R.id.large_image4;
      PhotoView largeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage4 == null) {
        break missingId;
      }

      // Casts rootView again for the private root field; LayoutRoot holds the same reference.
      return new Activity4picsBinding((RelativeLayout) rootView, BtnBack, BtnLibPic,
          LayoutLeftBanner, LayoutRoot, compareBottom, compareTop, largeImage1, largeImage2,
          largeImage3, largeImage4);
    }
    // getResourceName gives the full name, package:id/entry, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
