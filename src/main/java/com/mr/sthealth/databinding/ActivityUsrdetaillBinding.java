/*
 * Wraps the views of the activity_usrdetaill layout in one object whose public final fields point
 * at its modify button, edit fields, icons, sex radio group and labels. Both inflate methods
 * create the layout and end in bind, and a caller can also pass a root it inflated itself straight
 * to bind. bind looks up all seventeen required child ids in a fixed order. It builds the object
 * only when every one is found, and otherwise throws an exception naming the first id that was
 * missing. An instance holds only these view references and keeps no other state.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityUsrdetaillBinding implements ViewBinding {
  /**
   * The top-level view of the layout, which is the same view passed to bind cast to LinearLayout;
   * it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final EditText etAddress1;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNum;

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

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvProfileNumber;

  @NonNull
  public final TextView tvProfileNumberLabel;

  /**
   * The constructor is private, so instances come only from bind, which passes a view it has
   * already checked for every argument.
   */
  private ActivityUsrdetaillBinding(@NonNull LinearLayout rootView, @NonNull Button btnModify,
      @NonNull EditText etAddress1, @NonNull EditText etAge, @NonNull EditText etName,
      @NonNull EditText etNum, @NonNull ImageView ivAddress, @NonNull ImageView ivBirthDate,
      @NonNull ImageView ivName, @NonNull ImageView ivPhone, @NonNull ImageView ivProfileNumber,
      @NonNull ImageView ivSex, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioGroup rgSex, @NonNull TextView tvAddressLabel,
      @NonNull TextView tvProfileNumber, @NonNull TextView tvProfileNumberLabel) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.etAddress1 = etAddress1;
    this.etAge = etAge;
    this.etName = etName;
    this.etNum = etNum;
    this.ivAddress = ivAddress;
    this.ivBirthDate = ivBirthDate;
    this.ivName = ivName;
    this.ivPhone = ivPhone;
    this.ivProfileNumber = ivProfileNumber;
    this.ivSex = ivSex;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgSex = rgSex;
    this.tvAddressLabel = tvAddressLabel;
    this.tvProfileNumber = tvProfileNumber;
    this.tvProfileNumberLabel = tvProfileNumberLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsrdetaillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsrdetaillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's root params are resolved against it, but attaching is
    // always false here and is done by addView below. That way the value handed to bind is the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_usrdetaill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsrdetaillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed. For
      // example, if btn_modify and et_address1 are found but et_age is not, control leaves at the
      // et_age check with id equal to R.id.et_age, and the remaining fourteen ids are never
      // searched.
      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.et_address1;
      EditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.et_age;
      EditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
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

      id = R.id.tv_address_label;
      TextView tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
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

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new ActivityUsrdetaillBinding((LinearLayout) rootView, btnModify, etAddress1, etAge,
          etName, etNum, ivAddress, ivBirthDate, ivName, ivPhone, ivProfileNumber, ivSex, rbFemale,
          rbMale, rgSex, tvAddressLabel, tvProfileNumber, tvProfileNumberLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/et_age, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
