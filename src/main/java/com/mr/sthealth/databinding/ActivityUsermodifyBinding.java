/*
 * Binds the activity_usermodify layout by inflating it, or by taking an already inflated root,
 * then finding twenty child views by id and keeping them in final public fields. Both inflate
 * overloads end in bind. bind is the only caller of the private constructor, so a binding exists
 * only when every lookup succeeded. If any view is absent, bind throws a NullPointerException
 * naming the first id that failed in lookup order.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Implements ViewBinding, so callers get the layout root from getRoot() and reach its children
 * through the typed fields instead of calling findViewById themselves.
 */
public final class ActivityUsermodifyBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a layout whose top
   * element has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnDelete and btnSave are typed as LinearLayout, not Button, so only LinearLayout and View
   * methods are available on them without a cast.
   */
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnSave;

  /**
   * The four inputs are EditText, so their contents come from getText(), which returns an Editable
   * rather than a String.
   */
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

  /**
   * The two RadioButtons and the RadioGroup are kept as separate references, so a caller can read
   * or set either the group or each button directly.
   */
  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvBtnDelete;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvProfileNumber;

  @NonNull
  public final TextView tvProfileNumberLabel;

  private ActivityUsermodifyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnSave, @NonNull EditText etAddress1, @NonNull EditText etAge,
      @NonNull EditText etName, @NonNull EditText etNum, @NonNull ImageView ivAddress,
      @NonNull ImageView ivBirthDate, @NonNull ImageView ivName, @NonNull ImageView ivPhone,
      @NonNull ImageView ivProfileNumber, @NonNull ImageView ivSex, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioGroup rgSex, @NonNull TextView tvAddressLabel,
      @NonNull TextView tvBtnDelete, @NonNull TextView tvBtnSave, @NonNull TextView tvProfileNumber,
      @NonNull TextView tvProfileNumberLabel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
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
    this.tvBtnDelete = tvBtnDelete;
    this.tvBtnSave = tvBtnSave;
    this.tvProfileNumber = tvProfileNumber;
    this.tvProfileNumberLabel = tvProfileNumberLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityUsermodifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout_* attributes on the root get no parent to build
    // layout params from; use the three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsermodifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the real parent with attach set to false lets the inflater build layout
    // params from parent. It still returns the layout root itself rather than the parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.activity_usermodify, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsermodifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // none matches. The generic call casts the result to the declared type, so a view of another
      // class with this id would fail with ClassCastException.
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_address1;
      EditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      // Lookup order decides which id gets reported. If both et_age and tv_btn_save are missing,
      // only et_age appears in the error, because the block is left at the first null.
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

      id = R.id.tv_btn_delete;
      TextView tvBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDelete == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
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

      // Reached only when all twenty lookups succeeded.
      return new ActivityUsermodifyBinding((LinearLayout) rootView, btnDelete, btnSave, etAddress1,
          etAge, etName, etNum, ivAddress, ivBirthDate, ivName, ivPhone, ivProfileNumber, ivSex,
          rbFemale, rbMale, rgSex, tvAddressLabel, tvBtnDelete, tvBtnSave, tvProfileNumber,
          tvProfileNumberLabel);
    }
    // getResourceName turns the numeric id back into its full name, of the form package:id/entry.
    // For example, the name ends in id/btn_delete when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that wants to recover from a mismatched
    // layout must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
