/*
 * Binds the top_view_userlist layout: a FrameLayout root with btn_left and btn_right as
 * TintStateImage, btn_share as a TextView, and tv_title, each stored in a public final field. Both
 * inflate overloads inflate the layout and pass its root to bind, the one place the four ids are
 * resolved. bind returns only when every lookup succeeds. A missing child or a non-FrameLayout
 * root ends in an exception instead.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.mr.tools.TintStateImage;

public final class TopViewUserlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintStateImage btnLeft;

  @NonNull
  public final TintStateImage btnRight;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView tvTitle;

  private TopViewUserlistBinding(@NonNull FrameLayout rootView, @NonNull TintStateImage btnLeft,
      @NonNull TintStateImage btnRight, @NonNull TextView btnShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnShare = btnShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopViewUserlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopViewUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so that the value passed to bind is the layout root. parent
    // must be non-null only when attaching.
    View root = inflater.inflate(R.layout.top_view_userlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopViewUserlistBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups stop at the first null. For example, a missing btn_right leaves id at
    // R.id.btn_right, and btn_share and tv_title are skipped.
    missingId: {
      id = R.id.btn_left;
      TintStateImage btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TintStateImage btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TopViewUserlistBinding((FrameLayout) rootView, btnLeft, btnRight, btnShare,
          tvTitle);
    }
    // The resource name in the message identifies which child the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
