/*
 * Binds the activity_maine layout to final fields with the same names and types as
 * ActivityMainBinding: a RadioGroup, two RadioButtons, an ImageView, five FrameLayouts and a
 * TextView under a LinearLayout root. Both inflate overloads end in bind. bind resolves the ten
 * ids in sequence and stops at the first one that is absent, so an instance exists only when every
 * field points at a real view.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityMaineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup RadioGroupLanguage;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final RadioButton chinese;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final FrameLayout item1;

  @NonNull
  public final FrameLayout item2;

  @NonNull
  public final FrameLayout item3;

  @NonNull
  public final FrameLayout item4;

  @NonNull
  public final FrameLayout item5;

  @NonNull
  public final TextView tipVer;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private ActivityMaineBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup RadioGroupLanguage, @NonNull ImageView btnSetting,
      @NonNull RadioButton chinese, @NonNull RadioButton english, @NonNull FrameLayout item1,
      @NonNull FrameLayout item2, @NonNull FrameLayout item3, @NonNull FrameLayout item4,
      @NonNull FrameLayout item5, @NonNull TextView tipVer) {
    this.rootView = rootView;
    this.RadioGroupLanguage = RadioGroupLanguage;
    this.btnSetting = btnSetting;
    this.chinese = chinese;
    this.english = english;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.tipVer = tipVer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens below only when requested, and requesting it
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_maine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checking starts with RadioGroupLanguage. The order here decides which id the error names
      // when more than one view is absent.
      id = R.id.RadioGroupLanguage;
      RadioGroup RadioGroupLanguage = ViewBindings.findChildViewById(rootView, id);
      if (RadioGroupLanguage == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.chinese;
      RadioButton chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      // item_1 through item_5 follow. If only item_4 is missing, the lookups before it succeed and
      // id is left at R.id.item_4.
      id = R.id.item_1;
      FrameLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      FrameLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      FrameLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      FrameLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item_5;
      FrameLayout item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.tip_ver;
      TextView tipVer = ViewBindings.findChildViewById(rootView, id);
      if (tipVer == null) {
        break missingId;
      }

      // Every lookup has passed; the cast requires the layout root to be a LinearLayout.
      return new ActivityMaineBinding((LinearLayout) rootView, RadioGroupLanguage, btnSetting,
          chinese, english, item1, item2, item3, item4, item5, tipVer);
    }
    // Only reached by a break from the block above, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
