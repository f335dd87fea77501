/*
 * Binds the scroll_gallery_view layout, whose root must be a RelativeLayout, to typed fields for a
 * thumbnail container, its horizontal scroll view and a HackyViewPager. Both inflate overloads end
 * in bind, which finds the three views by id in a fixed order. It builds the instance only when
 * all three are present. After inflate or bind returns, callers use the public fields, and getRoot
 * gives the RelativeLayout.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.veinhorn.scrollgalleryview.HackyViewPager;

public final class ScrollGalleryViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout thumbnailsContainer;

  @NonNull
  public final HorizontalScrollView thumbnailsScrollView;

  @NonNull
  public final HackyViewPager viewPager;

  private ScrollGalleryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout thumbnailsContainer,
      @NonNull HorizontalScrollView thumbnailsScrollView, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.thumbnailsContainer = thumbnailsContainer;
    this.thumbnailsScrollView = thumbnailsScrollView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollGalleryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollGalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater from attaching, so attaching happens below only on
    // request. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scroll_gallery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollGalleryViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If thumbnails_container is absent, id still holds it when the
    // break jumps past the return, and the other two views are never searched.
    missingId: {
      id = R.id.thumbnails_container;
      LinearLayout thumbnailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsContainer == null) {
        break missingId;
      }

      id = R.id.thumbnails_scroll_view;
      HorizontalScrollView thumbnailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsScrollView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ScrollGalleryViewBinding((RelativeLayout) rootView, thumbnailsContainer,
          thumbnailsScrollView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
