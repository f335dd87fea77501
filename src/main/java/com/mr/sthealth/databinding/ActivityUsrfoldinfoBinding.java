/*
 * Gives typed access to the views of the activity_usrfoldinfo layout: a segmented group with
 * picture, report and video tabs, a RecyclerView, bottom bars with cancel, delete, select-all and
 * share image buttons, and an import row with its label. The inflate overloads build the layout
 * and delegate to bind, which looks up all sixteen required child ids in a fixed order. Only when
 * every lookup succeeds does bind call the private constructor, so each public field of an
 * instance refers to a view found under the root. Otherwise bind throws an exception naming the
 * first missing id.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.mr.sthealth.R;

public final class ActivityUsrfoldinfoBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout, returned by getRoot and equal to the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as its id R.id.GridViewLayout, so unlike the other fields it starts with a
   * capital letter.
   */
  @NonNull
  public final RelativeLayout GridViewLayout;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomBarImport;

  /**
   * Typed as plain View, so only View-level behaviour such as visibility can be reached without a
   * cast.
   */
  @NonNull
  public final View bottomNavReserve;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final ImageButton btnDelete;

  /**
   * Typed as LinearLayout rather than a button class, so callers get container methods on it and
   * no Button API.
   */
  @NonNull
  public final LinearLayout btnImportCheckRecord;

  /**
   * The group comes from the segmentedbutton library; the three SegmentedButton tabs are looked up
   * on their own, so each can be reached without going through the group.
   */
  @NonNull
  public final SegmentedButtonGroup btnSegment;

  @NonNull
  public final ImageButton btnSelectAll;

  @NonNull
  public final ImageButton btnShareBottom;

  /**
   * This class sets no adapter or layout manager on the list; those must come from the caller or
   * the layout before it shows items.
   */
  @NonNull
  public final RecyclerView recyclView;

  @NonNull
  public final SegmentedButton tabPicture;

  @NonNull
  public final SegmentedButton tabReport;

  @NonNull
  public final SegmentedButton tabVideo;

  @NonNull
  public final TextView tvImportCheckRecord;

  /**
   * The constructor is private, so instances come only from bind, which has found every argument
   * under the root.
   */
  private ActivityUsrfoldinfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout GridViewLayout, @NonNull LinearLayout bottomArea,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomBarImport,
      @NonNull View bottomNavReserve, @NonNull ImageButton btnCancel,
      @NonNull ImageButton btnDelete, @NonNull LinearLayout btnImportCheckRecord,
      @NonNull SegmentedButtonGroup btnSegment, @NonNull ImageButton btnSelectAll,
      @NonNull ImageButton btnShareBottom, @NonNull RecyclerView recyclView,
      @NonNull SegmentedButton tabPicture, @NonNull SegmentedButton tabReport,
      @NonNull SegmentedButton tabVideo, @NonNull TextView tvImportCheckRecord) {
    this.rootView = rootView;
    this.GridViewLayout = GridViewLayout;
    this.bottomArea = bottomArea;
    this.bottomBar = bottomBar;
    this.bottomBarImport = bottomBarImport;
    this.bottomNavReserve = bottomNavReserve;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnImportCheckRecord = btnImportCheckRecord;
    this.btnSegment = btnSegment;
    this.btnSelectAll = btnSelectAll;
    this.btnShareBottom = btnShareBottom;
    this.recyclView = recyclView;
    this.tabPicture = tabPicture;
    this.tabReport = tabReport;
    this.tabVideo = tabVideo;
    this.tvImportCheckRecord = tvImportCheckRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsrfoldinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsrfoldinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent resolves the root's layout params, while attaching happens through
    // addView, so bind always gets this layout's own root.
    View root = inflater.inflate(R.layout.activity_usrfoldinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsrfoldinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each search, so a break carries the failing id out of the block. For
      // example, if GridViewLayout and bottom_area exist but bottom_bar does not, the block exits
      // with id equal to R.id.bottom_bar, and the last thirteen ids are never searched.
      id = R.id.GridViewLayout;
      RelativeLayout GridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (GridViewLayout == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_import;
      LinearLayout bottomBarImport = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarImport == null) {
        break missingId;
      }

      id = R.id.bottom_nav_reserve;
      View bottomNavReserve = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavReserve == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_import_check_record;
      LinearLayout btnImportCheckRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnImportCheckRecord == null) {
        break missingId;
      }

      id = R.id.btn_segment;
      SegmentedButtonGroup btnSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnSegment == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      ImageButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_share_bottom;
      ImageButton btnShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnShareBottom == null) {
        break missingId;
      }

      id = R.id.recycl_view;
      RecyclerView recyclView = ViewBindings.findChildViewById(rootView, id);
      if (recyclView == null) {
        break missingId;
      }

      id = R.id.tab_picture;
      SegmentedButton tabPicture = ViewBindings.findChildViewById(rootView, id);
      if (tabPicture == null) {
        break missingId;
      }

      id = R.id.tab_report;
      SegmentedButton tabReport = ViewBindings.findChildViewById(rootView, id);
      if (tabReport == null) {
        break missingId;
      }

      id = R.id.tab_video;
      SegmentedButton tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.tv_import_check_record;
      TextView tvImportCheckRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvImportCheckRecord == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityUsrfoldinfoBinding((LinearLayout) rootView, GridViewLayout, bottomArea,
          bottomBar, bottomBarImport, bottomNavReserve, btnCancel, btnDelete, btnImportCheckRecord,
          btnSegment, btnSelectAll, btnShareBottom, recyclView, tabPicture, tabReport, tabVideo,
          tvImportCheckRecord);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the exception
    // message identifies the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
