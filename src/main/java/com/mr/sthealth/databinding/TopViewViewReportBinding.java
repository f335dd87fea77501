/*
 * Wraps the inflated top-bar layout in typed fields: inflate builds the view without attaching it,
 * optionally adds it to the parent, then bind finds the left button and the title by ID and keeps
 * them with the FrameLayout root. A missing child fails at once, naming its ID.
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

/**
 * Binds top_view_view_report: a FrameLayout root with a left button and a title, both required.
 */
public final class TopViewViewReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintStateImage btnLeft;

  @NonNull
  public final TextView tvTitle;

  private TopViewViewReportBinding(@NonNull FrameLayout rootView, @NonNull TintStateImage btnLeft,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopViewViewReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopViewViewReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view afterwards instead of attaching during inflation keeps the returned root as
    // the layout's own view, which bind casts; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.top_view_view_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopViewViewReportBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id holding the lookup that
    // failed, which the message reports.
    missingId: {
      id = R.id.btn_left;
      TintStateImage btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout.
      return new TopViewViewReportBinding((FrameLayout) rootView, btnLeft, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
