/*
 * Holds typed references to the views of the activity_playpicture layout, so callers do not have
 * to repeat view lookups. Each inflate overload builds the view tree and hands it to bind. bind
 * finds each required child by ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. Only a fully resolved set of views reaches the private constructor, so
 * every public field is non-null once an instance exists. The LinearLayout root is exposed twice:
 * through getRoot and through the root field.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

/**
 * Instances cannot change, because every field is final and set once in the constructor.
 */
public final class ActivityPlaypictureBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintStateImage BtnBack;

  @NonNull
  public final Button BtnCancel;

  @NonNull
  public final Button BtnCompare;

  @NonNull
  public final Button BtnCompareWithBingli;

  @NonNull
  public final Button BtnDelete;

  @NonNull
  public final Button BtnEdit;

  @NonNull
  public final Button BtnShare;

  @NonNull
  public final Button BtnZoom;

  @NonNull
  public final RelativeLayout GridViewLayout;

  @NonNull
  public final RelativeLayout TopBannerLayout;

  @NonNull
  public final TextView TvTitle;

  @NonNull
  public final SegmentedButtonGroup btnSegment;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final RecyclerView recyclView;

  /**
   * Same object as rootView, because bind casts the one root view and passes it for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityPlaypictureBinding(@NonNull LinearLayout rootView,
      @NonNull TintStateImage BtnBack, @NonNull Button BtnCancel, @NonNull Button BtnCompare,
      @NonNull Button BtnCompareWithBingli, @NonNull Button BtnDelete, @NonNull Button BtnEdit,
      @NonNull Button BtnShare, @NonNull Button BtnZoom, @NonNull RelativeLayout GridViewLayout,
      @NonNull RelativeLayout TopBannerLayout, @NonNull TextView TvTitle,
      @NonNull SegmentedButtonGroup btnSegment, @NonNull Button btnSelectAll,
      @NonNull RecyclerView recyclView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.BtnCancel = BtnCancel;
    this.BtnCompare = BtnCompare;
    this.BtnCompareWithBingli = BtnCompareWithBingli;
    this.BtnDelete = BtnDelete;
    this.BtnEdit = BtnEdit;
    this.BtnShare = BtnShare;
    this.BtnZoom = BtnZoom;
    this.GridViewLayout = GridViewLayout;
    this.TopBannerLayout = TopBannerLayout;
    this.TvTitle = TvTitle;
    this.btnSegment = btnSegment;
    this.btnSelectAll = btnSelectAll;
    this.recyclView = recyclView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaypictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaypictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then adds the view by hand, so the layout
    // parameters still come from parent while attaching stays explicit. Passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_playpicture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaypictureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, so when a lookup returns null and breaks
    // out of this labeled block, id still names the missing view. For example, if BtnCompare is
    // absent, the break leaves id equal to R.id.BtnCompare and the later lookups never run.
    missingId: {
      id = R.id.BtnBack;
      TintStateImage BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.BtnCancel;
      Button BtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancel == null) {
        break missingId;
      }

      id = R.id.BtnCompare;
      Button BtnCompare = ViewBindings.findChildViewById(rootView, id);
      if (BtnCompare == null) {
        break missingId;
      }

      id = R.id.BtnCompareWithBingli;
      Button BtnCompareWithBingli = ViewBindings.findChildViewById(rootView, id);
      if (BtnCompareWithBingli == null) {
        break missingId;
      }

      id = R.id.BtnDelete;
      Button BtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (BtnDelete == null) {
        break missingId;
      }

      id = R.id.BtnEdit;
      Button BtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (BtnEdit == null) {
        break missingId;
      }

      id = R.id.BtnShare;
      Button BtnShare = ViewBindings.findChildViewById(rootView, id);
      if (BtnShare == null) {
        break missingId;
      }

      id = R.id.BtnZoom;
      Button BtnZoom = ViewBindings.findChildViewById(rootView, id);
      if (BtnZoom == null) {
        break missingId;
      }

      id = R.id.GridViewLayout;
      RelativeLayout GridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (GridViewLayout == null) {
        break missingId;
      }

      id = R.id.TopBannerLayout;
      RelativeLayout TopBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (TopBannerLayout == null) {
        break missingId;
      }

      id = R.id.TvTitle;
      TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      id = R.id.btn_segment;
      SegmentedButtonGroup btnSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnSegment == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.recycl_view;
      RecyclerView recyclView = ViewBindings.findChildViewById(rootView, id);
      if (recyclView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityPlaypictureBinding((LinearLayout) rootView, BtnBack, BtnCancel, BtnCompare,
          BtnCompareWithBingli, BtnDelete, BtnEdit, BtnShare, BtnZoom, GridViewLayout,
          TopBannerLayout, TvTitle, btnSegment, btnSelectAll, recyclView, root);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
