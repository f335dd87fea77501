/*
 * Holds typed references to the views of the activity_2pics layout: two image buttons, a left
 * banner, a top row, two zoomable PhotoViews and a description text. inflate builds the layout and
 * passes its root to bind. bind looks up each view by id in a fixed order and either builds the
 * binding or throws a NullPointerException that names the first id it could not find.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class Activity2picsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final TintStateImage BtnLibPic;

  @NonNull
  public final LinearLayout LayoutLeftBanner;

  /**
   * Refers to the same object as rootView, because the layout's root element is the one that
   * carries this id.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final LinearLayout compareTop;

  @NonNull
  public final PhotoView largeImage1;

  @NonNull
  public final PhotoView largeImage2;

  @NonNull
  public final TextView tvPicDesc;

  private Activity2picsBinding(@NonNull RelativeLayout rootView, @NonNull TintStateImage BtnBack,
      @NonNull TintStateImage BtnLibPic, @NonNull LinearLayout LayoutLeftBanner,
      @NonNull RelativeLayout LayoutRoot, @NonNull LinearLayout compareTop,
      @NonNull PhotoView largeImage1, @NonNull PhotoView largeImage2, @NonNull TextView tvPicDesc) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.BtnLibPic = BtnLibPic;
    this.LayoutLeftBanner = LayoutLeftBanner;
    this.LayoutRoot = LayoutRoot;
    this.compareTop = compareTop;
    this.largeImage1 = largeImage1;
    this.largeImage2 = largeImage2;
    this.tvPicDesc = tvPicDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity2picsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity2picsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // the parent rather than the new root. The view is added by hand below, so bind always
    // receives the layout's own root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_2pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity2picsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id. A null result breaks out of the block with id still
    // naming the missing view, e.g. a layout without BtnLibPic leaves id equal to R.id.BtnLibPic.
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

      // Not looked up, because findChildViewById searches only the root's descendants and this id
      // belongs to the root itself. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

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

      id = R.id.tv_pic_desc;
      TextView tvPicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPicDesc == null) {
        break missingId;
      }

      return new Activity2picsBinding((RelativeLayout) rootView, BtnBack, BtnLibPic,
          LayoutLeftBanner, LayoutRoot, compareTop, largeImage1, largeImage2, tvPicDesc);
    }
    // Turns the failing id into its full resource name, in the form package:id/entry, to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
