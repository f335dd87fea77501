/*
 * Binds the top_view layout to typed fields: two TintStateImage buttons, a share control that is a
 * TextView, and a title TextView, all under a FrameLayout root. inflate produces the view and
 * always finishes through bind, which resolves the four children by id in declaration order. The
 * returned instance holds only non-null references. A missing child or a root of another type
 * makes bind throw instead.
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

public final class TopViewBinding implements ViewBinding {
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

  private TopViewBinding(@NonNull FrameLayout rootView, @NonNull TintStateImage btnLeft,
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
  public static TopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, so bind always receives the inflated root. Attaching is left to addView.
    View root = inflater.inflate(R.layout.top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopViewBinding bind(@NonNull View rootView) {
    int id;
    // There are four lookups here. For example, a failure on the third leaves id equal to
    // R.id.btn_share for the message below.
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

      return new TopViewBinding((FrameLayout) rootView, btnLeft, btnRight, btnShare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
