/*
 * Binds the activity_caseshow layout: a LinearLayout root holding a ScrollGalleryView and a
 * description TextView. inflate creates the layout and passes its root to bind. bind looks up
 * scroll_gallery_view first and then tvDescription, and throws a NullPointerException naming
 * whichever id it reaches first without a match.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

public final class ActivityCaseshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollGalleryView scrollGalleryView;

  @NonNull
  public final TextView tvDescription;

  /**
   * Reached only from bind, once both views have been found.
   */
  private ActivityCaseshowBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollGalleryView scrollGalleryView, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.scrollGalleryView = scrollGalleryView;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaseshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaseshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the return value is the new root; attachment is done afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_caseshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaseshowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If scroll_gallery_view is missing, tvDescription is never looked up and the message names
    // scroll_gallery_view.
    missingId: {
      id = R.id.scroll_gallery_view;
      ScrollGalleryView scrollGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (scrollGalleryView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Cast to LinearLayout because the root of this layout is one; any other root type throws
      // ClassCastException.
      return new ActivityCaseshowBinding((LinearLayout) rootView, scrollGalleryView, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
