/*
 * Binds the activity_usrcomparepicture layout, which has one Button, two PhotoView image views and
 * three TextViews, to final public fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the six views in a fixed order and builds the binding only if all
 * six exist; otherwise it throws NullPointerException with the name of the first missing id.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.sthealth.R;

public final class ActivityUsrcomparepictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain Button, unlike the LinearLayout buttons in ActivityUsermodifyBinding, so it takes a
   * click listener and text as a Button.
   */
  @NonNull
  public final Button btnSelectLibrary;

  /**
   * photoViewBottom and photoViewTop are PhotoView instances, an ImageView subclass from the
   * PhotoView library, so they accept the usual image setters and add zoom and pan handling.
   */
  @NonNull
  public final PhotoView photoViewBottom;

  @NonNull
  public final PhotoView photoViewTop;

  @NonNull
  public final TextView tvBottomLabel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTopLabel;

  private ActivityUsrcomparepictureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectLibrary, @NonNull PhotoView photoViewBottom,
      @NonNull PhotoView photoViewTop, @NonNull TextView tvBottomLabel,
      @NonNull TextView tvDescription, @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.btnSelectLibrary = btnSelectLibrary;
    this.photoViewBottom = photoViewBottom;
    this.photoViewTop = photoViewTop;
    this.tvBottomLabel = tvBottomLabel;
    this.tvDescription = tvDescription;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsrcomparepictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsrcomparepictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the real parent with attach set to false gives the root layout params from
    // parent, while the inflater still returns the root itself for bind.
    View root = inflater.inflate(R.layout.activity_usrcomparepicture, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsrcomparepictureBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.btn_select_library;
      Button btnSelectLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLibrary == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If both photoView_bottom and tv_description are
      // missing, only photoView_bottom is named, because the block is left at the first null.
      id = R.id.photoView_bottom;
      PhotoView photoViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (photoViewBottom == null) {
        break missingId;
      }

      id = R.id.photoView_top;
      PhotoView photoViewTop = ViewBindings.findChildViewById(rootView, id);
      if (photoViewTop == null) {
        break missingId;
      }

      id = R.id.tv_bottom_label;
      TextView tvBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLabel == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_top_label;
      TextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the cast requires the top element of
      // the layout to be a LinearLayout.
      return new ActivityUsrcomparepictureBinding((LinearLayout) rootView, btnSelectLibrary,
          photoViewBottom, photoViewTop, tvBottomLabel, tvDescription, tvTopLabel);
    }
    // getResourceName converts the int id to its full name, of the form package:id/entry, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
