/*
 * Binds the activity_usrconfirm layout by finding eighteen child views by id and holding them in
 * final public fields. It has two Buttons, six ImageViews, a RadioGroup with two RadioButtons, and
 * TextViews for the values and labels. Both inflate overloads end in bind, the only caller of the
 * private constructor. So a binding exists only when every lookup succeeded; otherwise bind throws
 * a NullPointerException naming the first id that failed, in lookup order.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

/**
 * Implements ViewBinding, so getRoot() gives the layout root to display and the fields replace
 * findViewById calls.
 */
public final class ActivityUsrconfirmBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to LinearLayout, so another top element
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAddCheck and btnModify are real Buttons here, whereas the matching controls in
   * ActivityUsermodifyBinding are LinearLayouts.
   */
  @NonNull
  public final Button btnAddCheck;

  @NonNull
  public final Button btnModify;

  /**
   * Six ImageViews share their ids with ActivityUsermodifyBinding; findChildViewById resolves each
   * id only within this binding's own root.
   */
  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivBirthDate;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivProfileNumber;

  @NonNull
  public final ImageView ivSex;

  /**
   * The RadioGroup and both RadioButtons are kept as separate references, so a caller can read or
   * set the group or each button directly.
   */
  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgSex;

  /**
   * The value fields here are TextViews, where ActivityUsermodifyBinding has EditText inputs. They
   * are set with setText, and getText returns a CharSequence rather than an Editable.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProfileNumber;

  @NonNull
  public final TextView tvProfileNumberLabel;

  private ActivityUsrconfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddCheck,
      @NonNull Button btnModify, @NonNull ImageView ivAddress, @NonNull ImageView ivBirthDate,
      @NonNull ImageView ivName, @NonNull ImageView ivPhone, @NonNull ImageView ivProfileNumber,
      @NonNull ImageView ivSex, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioGroup rgSex, @NonNull TextView tvAddress, @NonNull TextView tvAddressLabel,
      @NonNull TextView tvAge, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvProfileNumber, @NonNull TextView tvProfileNumberLabel) {
    this.rootView = rootView;
    this.btnAddCheck = btnAddCheck;
    this.btnModify = btnModify;
    this.ivAddress = ivAddress;
    this.ivBirthDate = ivBirthDate;
    this.ivName = ivName;
    this.ivPhone = ivPhone;
    this.ivProfileNumber = ivProfileNumber;
    this.ivSex = ivSex;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgSex = rgSex;
    this.tvAddress = tvAddress;
    this.tvAddressLabel = tvAddressLabel;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvProfileNumber = tvProfileNumber;
    this.tvProfileNumberLabel = tvProfileNumberLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityUsrconfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root have no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsrconfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the real parent with attach set to false lets the inflater build layout
    // params from parent and still return the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_usrconfirm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsrconfirmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.btn_add_check;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // the id. A view of another class with this id would fail the implicit cast with
      // ClassCastException.
      Button btnAddCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCheck == null) {
        break missingId;
      }

      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_birth_date;
      ImageView ivBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthDate == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_profile_number;
      ImageView ivProfileNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileNumber == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rg_sex;
      RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
      if (rgSex == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If both tv_address and tv_phone are missing,
      // only tv_address is named, because the block is left at the first null.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_label;
      TextView tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_profile_number;
      TextView tvProfileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNumber == null) {
        break missingId;
      }

      id = R.id.tv_profile_number_label;
      TextView tvProfileNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNumberLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the top element of the
      // layout to be a LinearLayout.
      return new ActivityUsrconfirmBinding((LinearLayout) rootView, btnAddCheck, btnModify,
          ivAddress, ivBirthDate, ivName, ivPhone, ivProfileNumber, ivSex, rbFemale, rbMale, rgSex,
          tvAddress, tvAddressLabel, tvAge, tvName, tvPhone, tvProfileNumber,
          tvProfileNumberLabel);
    }
    // getResourceName turns the numeric id back into a name of the form package:id/entry, e.g.
    // ending in id/btn_add_check when that button was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
