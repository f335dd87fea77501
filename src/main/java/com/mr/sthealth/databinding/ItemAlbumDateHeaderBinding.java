/*
 * Binds the item_album_date_header layout, whose root is the only bound view: a TextView exposed
 * both by getRoot and as tvAlbumDateHeader. bind does no id lookup, so it cannot report a missing
 * view.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mr.sthealth.R;

public final class ItemAlbumDateHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAlbumDateHeader;

  private ItemAlbumDateHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvAlbumDateHeader) {
    this.rootView = rootView;
    this.tvAlbumDateHeader = tvAlbumDateHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding bind(@NonNull View rootView) {
    // Explicit check, because no lookup runs that could fail first. A null root gives a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself. A root that is not a TextView throws a ClassCastException here.
    TextView tvAlbumDateHeader = (TextView) rootView;

    return new ItemAlbumDateHeaderBinding((TextView) rootView, tvAlbumDateHeader);
  }
}
