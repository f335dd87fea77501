/*
 * Binds the activity_playvideo layout to typed fields, one of which is the RelativeLayout root
 * itself. The inflate overloads build the tree and hand it to bind. bind resolves three children
 * by ID in order and throws a NullPointerException naming the first one that is absent.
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

import com.android.iplayer.widget.VideoPlayer;
import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class ActivityPlayvideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final LinearLayout LayoutLeftBanner;

  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final VideoPlayer videoPlayer;

  private ActivityPlayvideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TintStateImage BtnBack, @NonNull LinearLayout LayoutLeftBanner,
      @NonNull RelativeLayout LayoutRoot, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.LayoutLeftBanner = LayoutLeftBanner;
    // LayoutRoot and rootView hold the same object.
    this.LayoutRoot = LayoutRoot;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached and attaches it by hand only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_playvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayvideoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the code after the block can report which view was
    // missing.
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

      // The root needs no lookup because it is cast directly. A root that is not a RelativeLayout
      // throws ClassCastException here, before the video_player lookup runs.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityPlayvideoBinding((RelativeLayout) rootView, BtnBack, LayoutLeftBanner,
          LayoutRoot, videoPlayer);
    }
    // getResourceName converts the ID left in id into its readable resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
