/*
 * Maps the activity_usercheckrecord layout, rooted in a LinearLayout, onto final fields for nine
 * required child views. The inflate overloads create the view tree and delegate to bind. Bind
 * fetches each child by id in a fixed order and builds the object only when all of them are
 * present. Otherwise it throws, naming the first id it failed to find.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityUsercheckrecordBinding implements ViewBinding {

  /**
   * Exposed through getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final ImageButton btnShareRecords;

  @NonNull
  public final LinearLayout checkrecordBottomArea;

  @NonNull
  public final LinearLayout checkrecordBottomBar;

  @NonNull
  public final View checkrecordBottomNavReserve;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvHint;

  /**
   * Private; instances come only from bind, after every child lookup has returned a view.
   */
  private ActivityUsercheckrecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull ImageButton btnDelete, @NonNull ImageButton btnSave,
      @NonNull ImageButton btnShareRecords, @NonNull LinearLayout checkrecordBottomArea,
      @NonNull LinearLayout checkrecordBottomBar, @NonNull View checkrecordBottomNavReserve,
      @NonNull ListView listView, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnShareRecords = btnShareRecords;
    this.checkrecordBottomArea = checkrecordBottomArea;
    this.checkrecordBottomBar = checkrecordBottomBar;
    this.checkrecordBottomNavReserve = checkrecordBottomNavReserve;
    this.listView = listView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsercheckrecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsercheckrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root; a non-null parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_usercheckrecord, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsercheckrecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before every lookup so that, after a break, it identifies the missing view
    // for the message below.
    missingId: {
      id = R.id.btn_add;
      // Only descendants of rootView are searched; an id on the root itself is not matched.
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share_records;
      ImageButton btnShareRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnShareRecords == null) {
        break missingId;
      }

      id = R.id.checkrecord_bottom_area;
      LinearLayout checkrecordBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (checkrecordBottomArea == null) {
        break missingId;
      }

      id = R.id.checkrecord_bottom_bar;
      LinearLayout checkrecordBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (checkrecordBottomBar == null) {
        break missingId;
      }

      id = R.id.checkrecord_bottom_nav_reserve;
      View checkrecordBottomNavReserve = ViewBindings.findChildViewById(rootView, id);
      if (checkrecordBottomNavReserve == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Casting to LinearLayout means a layout whose root is of another type fails here with
      // ClassCastException, even after all nine lookups pass.
      return new ActivityUsercheckrecordBinding((LinearLayout) rootView, btnAdd, btnDelete, btnSave,
          btnShareRecords, checkrecordBottomArea, checkrecordBottomBar, checkrecordBottomNavReserve,
          listView, tvHint);
    }
    // getResourceName gives the full name of the first missing id. For example, if btn_add and
    // btn_delete exist but btn_save does not, the message ends with id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
