/*
 * Wraps the settings screen, a LinearLayout root holding six FrameLayout items, in a binding that
 * exposes each item as a final field. inflate builds the view tree from R.layout.activity_settings
 * and passes its root to bind. bind looks every item up by id and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, which is narrower than the View that the
   * ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemBackup;

  @NonNull
  public final FrameLayout itemHelp;

  @NonNull
  public final FrameLayout itemImport;

  @NonNull
  public final FrameLayout itemLanguage;

  @NonNull
  public final FrameLayout itemPrivacy;

  @NonNull
  public final FrameLayout itemReportHeader;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemBackup, @NonNull FrameLayout itemHelp,
      @NonNull FrameLayout itemImport, @NonNull FrameLayout itemLanguage,
      @NonNull FrameLayout itemPrivacy, @NonNull FrameLayout itemReportHeader) {
    this.rootView = rootView;
    this.itemBackup = itemBackup;
    this.itemHelp = itemHelp;
    this.itemImport = itemImport;
    this.itemLanguage = itemLanguage;
    this.itemPrivacy = itemPrivacy;
    this.itemReportHeader = itemReportHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately with
    // addView, so bind always receives the inflated root itself. attachToParent true requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first null ends the search, so a layout
      // lacking both item_help and item_privacy reports item_help.
      id = R.id.item_backup;
      FrameLayout itemBackup = ViewBindings.findChildViewById(rootView, id);
      if (itemBackup == null) {
        break missingId;
      }

      id = R.id.item_help;
      FrameLayout itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.item_import;
      FrameLayout itemImport = ViewBindings.findChildViewById(rootView, id);
      if (itemImport == null) {
        break missingId;
      }

      id = R.id.item_language;
      FrameLayout itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      FrameLayout itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_report_header;
      FrameLayout itemReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemReportHeader == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, but only after all six lookups have succeeded.
      return new ActivitySettingsBinding((LinearLayout) rootView, itemBackup, itemHelp, itemImport,
          itemLanguage, itemPrivacy, itemReportHeader);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, so the
    // message ends in, for example, id/item_backup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
