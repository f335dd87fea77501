/*
 * Holds typed references to the activity_loadpicturelib layout's LinearLayout root, its
 * RelativeLayout and its RecyclerView. inflate builds the view tree and always hands it to bind,
 * while bind can also take a tree inflated elsewhere. bind looks up each required view before
 * calling the private constructor, so an instance never holds a null field.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityLoadpicturelibBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout GridViewLayout;

  @NonNull
  public final RecyclerView recyclView;

  private ActivityLoadpicturelibBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout GridViewLayout, @NonNull RecyclerView recyclView) {
    this.rootView = rootView;
    this.GridViewLayout = GridViewLayout;
    this.recyclView = recyclView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadpicturelibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadpicturelibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. The view is
    // added just below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_loadpicturelib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadpicturelibBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.GridViewLayout;
      RelativeLayout GridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (GridViewLayout == null) {
        break missingId;
      }

      id = R.id.recycl_view;
      RecyclerView recyclView = ViewBindings.findChildViewById(rootView, id);
      if (recyclView == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException instead of
      // the missing-view exception.
      return new ActivityLoadpicturelibBinding((LinearLayout) rootView, GridViewLayout, recyclView);
    }
    // Reached only by a break, so id names the first absent view. For example, if GridViewLayout
    // is found but recycl_view is not, the message carries the recycl_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
