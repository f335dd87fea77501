/*
 * Gives typed access to the views of the activity_usrexperience layout: a config image, experience
 * and login buttons, a device-status row with a dot and a text view, and an app-version label. The
 * inflate overloads create the layout and hand its root to bind, and bind also accepts a root the
 * caller inflated. bind finds all seven required children in a fixed order. It either returns an
 * instance with every field set or throws naming the first id it could not find.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ActivityUsrexperienceBinding implements ViewBinding {
  /**
   * The root of the layout as a RelativeLayout; it is returned by getRoot and is the same view
   * bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnConfig;

  @NonNull
  public final Button btnExperience;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout deviceStatusLayout;

  /**
   * Typed as plain View, so only View-level properties such as background or visibility can be
   * reached without a cast.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDeviceStatus;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityUsrexperienceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnConfig, @NonNull Button btnExperience, @NonNull Button btnLogin,
      @NonNull LinearLayout deviceStatusLayout, @NonNull View statusDot,
      @NonNull TextView tvAppVersion, @NonNull TextView tvDeviceStatus) {
    this.rootView = rootView;
    this.btnConfig = btnConfig;
    this.btnExperience = btnExperience;
    this.btnLogin = btnLogin;
    this.deviceStatusLayout = deviceStatusLayout;
    this.statusDot = statusDot;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceStatus = tvDeviceStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsrexperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsrexperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the root's layout params resolve, while attaching is left to addView so the
    // returned binding wraps this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_usrexperience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsrexperienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves with the failing id. For example, a
      // missing status_dot ends the block after four successful lookups with id set to
      // R.id.status_dot.
      id = R.id.btn_config;
      ImageView btnConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.btn_experience;
      Button btnExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnExperience == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.device_status_layout;
      LinearLayout deviceStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusLayout == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      // Only reached when all seven views exist; throws ClassCastException if rootView is not a
      // RelativeLayout.
      return new ActivityUsrexperienceBinding((RelativeLayout) rootView, btnConfig, btnExperience,
          btnLogin, deviceStatusLayout, statusDot, tvAppVersion, tvDeviceStatus);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
