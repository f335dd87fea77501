/*
 * Binds the activity_login layout, a LinearLayout root, to final typed fields for a RadioGroup,
 * two RadioButtons, two Buttons, two CheckBoxes, two EditTexts and three TextViews. Control always
 * runs from inflate into bind, or into bind alone for a tree inflated elsewhere. bind resolves the
 * twelve ids in a fixed order and only then calls the private constructor, so each field is set
 * once and is never null. The ids are looked up under the root, so the whole layout must already
 * be inflated when bind is called.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup RadioGroupLanguage;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnServiceProtocol;

  @NonNull
  public final RadioButton chinese;

  @NonNull
  public final CheckBox chkProd1;

  @NonNull
  public final CheckBox chkProd2;

  @NonNull
  public final EditText edtPasswd;

  @NonNull
  public final EditText edtusr;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final TextView txtpwd;

  @NonNull
  public final TextView txtusr;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup RadioGroupLanguage, @NonNull Button btnLogin,
      @NonNull Button btnServiceProtocol, @NonNull RadioButton chinese,
      @NonNull CheckBox chkProd1, @NonNull CheckBox chkProd2, @NonNull EditText edtPasswd,
      @NonNull EditText edtusr, @NonNull RadioButton english, @NonNull TextView txtpwd,
      @NonNull TextView txtusr, @NonNull TextView version) {
    this.rootView = rootView;
    this.RadioGroupLanguage = RadioGroupLanguage;
    this.btnLogin = btnLogin;
    this.btnServiceProtocol = btnServiceProtocol;
    this.chinese = chinese;
    this.chkProd1 = chkProd1;
    this.chkProd2 = chkProd2;
    this.edtPasswd = edtPasswd;
    this.edtusr = edtusr;
    this.english = english;
    this.txtpwd = txtpwd;
    this.txtusr = txtusr;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. With false, the inflater only takes layout
    // params from parent, and the add below does the attaching, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest one in this sequence.
      id = R.id.RadioGroupLanguage;
      RadioGroup RadioGroupLanguage = ViewBindings.findChildViewById(rootView, id);
      if (RadioGroupLanguage == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnServiceProtocol;
      Button btnServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceProtocol == null) {
        break missingId;
      }

      id = R.id.chinese;
      RadioButton chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.chkProd1;
      CheckBox chkProd1 = ViewBindings.findChildViewById(rootView, id);
      if (chkProd1 == null) {
        break missingId;
      }

      id = R.id.chkProd2;
      CheckBox chkProd2 = ViewBindings.findChildViewById(rootView, id);
      if (chkProd2 == null) {
        break missingId;
      }

      id = R.id.edtPasswd;
      EditText edtPasswd = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswd == null) {
        break missingId;
      }

      id = R.id.edtusr;
      EditText edtusr = ViewBindings.findChildViewById(rootView, id);
      if (edtusr == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.txtpwd;
      TextView txtpwd = ViewBindings.findChildViewById(rootView, id);
      if (txtpwd == null) {
        break missingId;
      }

      id = R.id.txtusr;
      TextView txtusr = ViewBindings.findChildViewById(rootView, id);
      if (txtusr == null) {
        break missingId;
      }

      // Last check: once version is found, all twelve views are present and the constructor below
      // can run.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here rather than the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, RadioGroupLanguage, btnLogin,
          btnServiceProtocol, chinese, chkProd1, chkProd2, edtPasswd, edtusr, english, txtpwd,
          txtusr, version);
    }
    // Only reached by a break, with id still set to the failed lookup. If edtusr were missing, id
    // would be R.id.edtusr and the message would carry that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
