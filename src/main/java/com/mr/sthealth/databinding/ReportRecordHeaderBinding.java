/*
 * Binds the four header TextViews of the report_record_header layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent themselves, and then call bind. bind checks the four IDs in order and throws on the first
 * one missing.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;

public final class ReportRecordHeaderBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the given root; a root of any other type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final TextView tvCheckResultHeader;

    public final TextView tvCheckTimeHeader;

    public final TextView tvOperateHeader;

    public final TextView tvSequenceHeader;

    private ReportRecordHeaderBinding(LinearLayout rootView, TextView tvCheckResultHeader,
            TextView tvCheckTimeHeader, TextView tvOperateHeader, TextView tvSequenceHeader) {
        this.rootView = rootView;
        this.tvCheckResultHeader = tvCheckResultHeader;
        this.tvCheckTimeHeader = tvCheckTimeHeader;
        this.tvOperateHeader = tvOperateHeader;
        this.tvSequenceHeader = tvSequenceHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportRecordHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static ReportRecordHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is still passed so the inflater can build layout params for the root, but
        // attachToRoot stays false and attaching is done just below.
        View root = inflater.inflate(R.layout.report_record_header, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportRecordHeaderBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // Same pattern as the print bindings: id holds the failing ID when a break reaches the
        // throw.
        missingId: {
            id = R.id.tv_check_result_header;
            TextView tvCheckResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckResultHeader == null) {
                break missingId;
            }

            id = R.id.tv_check_time_header;
            TextView tvCheckTimeHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTimeHeader == null) {
                break missingId;
            }

            id = R.id.tv_operate_header;
            TextView tvOperateHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvOperateHeader == null) {
                break missingId;
            }

            id = R.id.tv_sequence_header;
            TextView tvSequenceHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSequenceHeader == null) {
                break missingId;
            }

            // The root is cast here only after all four children were found.
            return new ReportRecordHeaderBinding((LinearLayout) rootView, tvCheckResultHeader,
                    tvCheckTimeHeader, tvOperateHeader, tvSequenceHeader);
        }
        // Turns the failing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
