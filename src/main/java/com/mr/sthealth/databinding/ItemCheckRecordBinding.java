/*
 * Binds the item_check_record layout, a LinearLayout root with a CheckBox, an EditText, an
 * ImageView and a TextView, to typed fields. inflate builds the tree and calls bind. bind looks up
 * the four ids in order and throws a NullPointerException naming the first one missing. Each call
 * to bind returns a new binding holding only the views under the root it was given, so every
 * separately inflated root needs its own bind.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ItemCheckRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDescriptionLabel;

  private ItemCheckRecordBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull EditText etDescription, @NonNull ImageView ivImage,
      @NonNull TextView tvDescriptionLabel) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.etDescription = etDescription;
    this.ivImage = ivImage;
    this.tvDescriptionLabel = tvDescriptionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams for the root, while attaching is done separately below. A
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_check_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if cb_select is present but et_description is missing, the block exits at the
    // second check with id holding R.id.et_description.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_description_label;
      TextView tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      // Reached only when all four views were found. A root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new ItemCheckRecordBinding((LinearLayout) rootView, cbSelect, etDescription, ivImage,
          tvDescriptionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
