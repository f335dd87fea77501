/*
 * Binds the views of the activity_video layout to typed final fields, so callers do not repeat id
 * lookups. A caller gets an instance from one of the two inflate methods, which build the view
 * tree and pass it to bind. A caller can also call bind directly on a tree already inflated from
 * that layout. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never holds a
 * null view. The root must be a RelativeLayout, and it also serves as LayoutRoot.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

/**
 * Instances do not change. Every view reference is set once in the private constructor, which only
 * bind calls, so no caller can get a partly filled binding.
 */
public final class ActivityVideoBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind stores the same object in LayoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final TintStateImage BtnCompare;

  @NonNull
  public final TintStateImage BtnPause;

  @NonNull
  public final TintStateImage BtnRec;

  @NonNull
  public final TintStateImage BtnReport;

  @NonNull
  public final TintStateImage BtnShot;

  @NonNull
  public final TintStateImage BtnZoom;

  @NonNull
  public final CheckBox JT;

  @NonNull
  public final FrameLayout LayoutFullscreenPic;

  @NonNull
  public final LinearLayout LayoutLeftSidebar;

  @NonNull
  public final LinearLayout LayoutRightBanner;

  /**
   * This view is not found by id. bind casts the root itself into it, so LayoutRoot and getRoot
   * refer to the same view.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final CheckBox MD;

  @NonNull
  public final TintStateImage Pic1;

  @NonNull
  public final TintStateImage Pic2;

  @NonNull
  public final TintStateImage Pic3;

  @NonNull
  public final TintStateImage Pic4;

  @NonNull
  public final TextView TvRecTime;

  @NonNull
  public final CheckBox cbReactionTimer;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivFullscreenPic;

  @NonNull
  public final LinearLayout layoutLightSource;

  @NonNull
  public final RadioButton rbLightBlue;

  @NonNull
  public final RadioButton rbLightGreen;

  @NonNull
  public final RadioButton rbLightNbi;

  @NonNull
  public final RadioButton rbLightNormal;

  @NonNull
  public final RadioGroup rgLightSource;

  /**
   * Declared as a TextureView, so the view found under R.id.surfaceView1 must be a TextureView, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final TextureView surfaceView1;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvReactionCountdown;

  @NonNull
  public final TextView tvZoomFactor;

  /**
   * Private, so bind is the only caller. It receives every view already checked for null and
   * stores each one unchanged, in the same order as the fields.
   */
  private ActivityVideoBinding(@NonNull RelativeLayout rootView, @NonNull TintStateImage BtnBack,
      @NonNull TintStateImage BtnCompare, @NonNull TintStateImage BtnPause,
      @NonNull TintStateImage BtnRec, @NonNull TintStateImage BtnReport,
      @NonNull TintStateImage BtnShot, @NonNull TintStateImage BtnZoom, @NonNull CheckBox JT,
      @NonNull FrameLayout LayoutFullscreenPic, @NonNull LinearLayout LayoutLeftSidebar,
      @NonNull LinearLayout LayoutRightBanner, @NonNull RelativeLayout LayoutRoot,
      @NonNull CheckBox MD, @NonNull TintStateImage Pic1, @NonNull TintStateImage Pic2,
      @NonNull TintStateImage Pic3, @NonNull TintStateImage Pic4, @NonNull TextView TvRecTime,
      @NonNull CheckBox cbReactionTimer, @NonNull ImageView ivBattery,
      @NonNull ImageView ivFullscreenPic, @NonNull LinearLayout layoutLightSource,
      @NonNull RadioButton rbLightBlue, @NonNull RadioButton rbLightGreen,
      @NonNull RadioButton rbLightNbi, @NonNull RadioButton rbLightNormal,
      @NonNull RadioGroup rgLightSource, @NonNull TextureView surfaceView1, @NonNull TextView tvFps,
      @NonNull TextView tvReactionCountdown, @NonNull TextView tvZoomFactor) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.BtnCompare = BtnCompare;
    this.BtnPause = BtnPause;
    this.BtnRec = BtnRec;
    this.BtnReport = BtnReport;
    this.BtnShot = BtnShot;
    this.BtnZoom = BtnZoom;
    this.JT = JT;
    this.LayoutFullscreenPic = LayoutFullscreenPic;
    this.LayoutLeftSidebar = LayoutLeftSidebar;
    this.LayoutRightBanner = LayoutRightBanner;
    this.LayoutRoot = LayoutRoot;
    this.MD = MD;
    this.Pic1 = Pic1;
    this.Pic2 = Pic2;
    this.Pic3 = Pic3;
    this.Pic4 = Pic4;
    this.TvRecTime = TvRecTime;
    this.cbReactionTimer = cbReactionTimer;
    this.ivBattery = ivBattery;
    this.ivFullscreenPic = ivFullscreenPic;
    this.layoutLightSource = layoutLightSource;
    this.rbLightBlue = rbLightBlue;
    this.rbLightGreen = rbLightGreen;
    this.rbLightNbi = rbLightNbi;
    this.rbLightNormal = rbLightNormal;
    this.rgLightSource = rgLightSource;
    this.surfaceView1 = surfaceView1;
    this.tvFps = tvFps;
    this.tvReactionCountdown = tvReactionCountdown;
    this.tvZoomFactor = tvZoomFactor;
  }

  /**
   * Returns the RelativeLayout the binding was built from. This is the view to hand to
   * setContentView or add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach. The root's layout_ attributes then get no container to turn
   * them into LayoutParams.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_video and binds it. When attachToParent is true, parent must be non-null,
   * because parent.addView is called on it.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies the LayoutParams the root is created with.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's root, which is the
    // view bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as a NullPointerException from bind, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Checks 30 child ids one after another and builds the binding only if all are found. Each
   * result is stored in a typed local, so a view found under the right id but of another class
   * fails with a ClassCastException. A root that is not a RelativeLayout also fails with a
   * ClassCastException at the casts below.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break jumps to the shared error code after the block. The only normal way out of the
    // block is the return at its end.
    missingId: {
      // id is set before each lookup, so the error path names exactly the view that failed. For
      // example, if BtnBack is found and BtnCompare is not, id holds R.id.BtnCompare when the
      // block is left.
      id = R.id.BtnBack;
      TintStateImage BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.BtnCompare;
      TintStateImage BtnCompare = ViewBindings.findChildViewById(rootView, id);
      if (BtnCompare == null) {
        break missingId;
      }

      id = R.id.BtnPause;
      TintStateImage BtnPause = ViewBindings.findChildViewById(rootView, id);
      if (BtnPause == null) {
        break missingId;
      }

      id = R.id.BtnRec;
      TintStateImage BtnRec = ViewBindings.findChildViewById(rootView, id);
      if (BtnRec == null) {
        break missingId;
      }

      id = R.id.BtnReport;
      TintStateImage BtnReport = ViewBindings.findChildViewById(rootView, id);
      if (BtnReport == null) {
        break missingId;
      }

      id = R.id.BtnShot;
      TintStateImage BtnShot = ViewBindings.findChildViewById(rootView, id);
      if (BtnShot == null) {
        break missingId;
      }

      id = R.id.BtnZoom;
      TintStateImage BtnZoom = ViewBindings.findChildViewById(rootView, id);
      if (BtnZoom == null) {
        break missingId;
      }

      id = R.id.JT;
      CheckBox JT = ViewBindings.findChildViewById(rootView, id);
      if (JT == null) {
        break missingId;
      }

      id = R.id.LayoutFullscreenPic;
      FrameLayout LayoutFullscreenPic = ViewBindings.findChildViewById(rootView, id);
      if (LayoutFullscreenPic == null) {
        break missingId;
      }

      id = R.id.LayoutLeftSidebar;
      LinearLayout LayoutLeftSidebar = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLeftSidebar == null) {
        break missingId;
      }

      id = R.id.LayoutRightBanner;
      LinearLayout LayoutRightBanner = ViewBindings.findChildViewById(rootView, id);
      if (LayoutRightBanner == null) {
        break missingId;
      }

      // No lookup and no change to id, because the root itself is this view and cannot be missing.
      // The only failure possible here is the cast, which throws a ClassCastException and never
      // reads id.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.MD;
      CheckBox MD = ViewBindings.findChildViewById(rootView, id);
      if (MD == null) {
        break missingId;
      }

      id = R.id.Pic1;
      TintStateImage Pic1 = ViewBindings.findChildViewById(rootView, id);
      if (Pic1 == null) {
        break missingId;
      }

      id = R.id.Pic2;
      TintStateImage Pic2 = ViewBindings.findChildViewById(rootView, id);
      if (Pic2 == null) {
        break missingId;
      }

      id = R.id.Pic3;
      TintStateImage Pic3 = ViewBindings.findChildViewById(rootView, id);
      if (Pic3 == null) {
        break missingId;
      }

      id = R.id.Pic4;
      TintStateImage Pic4 = ViewBindings.findChildViewById(rootView, id);
      if (Pic4 == null) {
        break missingId;
      }

      id = R.id.TvRecTime;
      TextView TvRecTime = ViewBindings.findChildViewById(rootView, id);
      if (TvRecTime == null) {
        break missingId;
      }

      id = R.id.cbReactionTimer;
      CheckBox cbReactionTimer = ViewBindings.findChildViewById(rootView, id);
      if (cbReactionTimer == null) {
        break missingId;
      }

      // Field names drop the underscores of the layout ids; for example, iv_battery binds to
      // ivBattery. Search the layout by the id form.
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_pic;
      ImageView ivFullscreenPic = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenPic == null) {
        break missingId;
      }

      id = R.id.layoutLightSource;
      LinearLayout layoutLightSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightSource == null) {
        break missingId;
      }

      id = R.id.rbLightBlue;
      RadioButton rbLightBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbLightBlue == null) {
        break missingId;
      }

      id = R.id.rbLightGreen;
      RadioButton rbLightGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbLightGreen == null) {
        break missingId;
      }

      id = R.id.rbLightNbi;
      RadioButton rbLightNbi = ViewBindings.findChildViewById(rootView, id);
      if (rbLightNbi == null) {
        break missingId;
      }

      id = R.id.rbLightNormal;
      RadioButton rbLightNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbLightNormal == null) {
        break missingId;
      }

      id = R.id.rgLightSource;
      RadioGroup rgLightSource = ViewBindings.findChildViewById(rootView, id);
      if (rgLightSource == null) {
        break missingId;
      }

      id = R.id.surfaceView1;
      TextureView surfaceView1 = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView1 == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tvReactionCountdown;
      TextView tvReactionCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionCountdown == null) {
        break missingId;
      }

      id = R.id.tvZoomFactor;
      TextView tvZoomFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomFactor == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded, so every argument is non-null, as the @NonNull
      // fields require.
      return new ActivityVideoBinding((RelativeLayout) rootView, BtnBack, BtnCompare, BtnPause,
          BtnRec, BtnReport, BtnShot, BtnZoom, JT, LayoutFullscreenPic, LayoutLeftSidebar,
          LayoutRightBanner, LayoutRoot, MD, Pic1, Pic2, Pic3, Pic4, TvRecTime, cbReactionTimer,
          ivBattery, ivFullscreenPic, layoutLightSource, rbLightBlue, rbLightGreen, rbLightNbi,
          rbLightNormal, rgLightSource, surfaceView1, tvFps, tvReactionCountdown, tvZoomFactor);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message. id always holds one of the R.id constants set above.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of inflate and bind need no try block. For
    // example, a missing BtnZoom gives "Missing required view with ID: " followed by a name ending
    // in ":id/BtnZoom".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
