/*
 * Binds the activity_view_report_image layout, whose root must be a LinearLayout, to a single
 * PhotoView field. inflate builds the tree and passes it to bind. bind checks that large_image1
 * exists below the root and throws a NullPointerException naming that id if it does not.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.sthealth.R;

public final class ActivityViewReportImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound. Its name drops the underscore of the id large_image1.
   */
  @NonNull
  public final PhotoView largeImage1;

  private ActivityViewReportImageBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView largeImage1) {
    this.rootView = rootView;
    this.largeImage1 = largeImage1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewReportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here. Attaching happens on the next line, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_report_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewReportImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.large_image1;
      PhotoView largeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (largeImage1 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, even after the
      // lookup succeeded.
      return new ActivityViewReportImageBinding((LinearLayout) rootView, largeImage1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
