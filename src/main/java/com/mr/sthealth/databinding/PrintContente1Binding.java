/*
 * Binds the views of the print_contente1 layout to typed fields so callers can fill a printable
 * report page without repeated lookups. inflate places the layout inside a required parent and
 * then hands that parent to bind. bind finds twenty DocumentTextView views and five ImageView
 * views beneath it in a fixed order. If any one is absent, bind stops at that view and throws with
 * its resource name instead of returning a partly filled binding. The private constructor only
 * stores the references, so each instance comes from bind and its fields are fixed from then on.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.otaliastudios.printer.DocumentTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every view field is
 * public and final and is set once by the constructor.
 */
public final class PrintContente1Binding implements ViewBinding {
    /**
     * The view that bind searched under; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    private final View rootView;

    /**
     * Found by R.id.mtitle and checked first in bind; like every field below it is non-null,
     * because bind throws before construction if its view is missing.
     */
    public final DocumentTextView mtitle;

    public final ImageView reportOrientationMap;

    /**
     * reportPic1 through reportPic4 are four separate required ImageView lookups, which bind
     * checks in numeric order right after the orientation map.
     */
    public final ImageView reportPic1;

    public final ImageView reportPic2;

    public final ImageView reportPic3;

    public final ImageView reportPic4;

    public final DocumentTextView tvAge;

    public final DocumentTextView tvColposcopyDetailAfter;

    public final DocumentTextView tvColposcopyDetailBefore;

    public final DocumentTextView tvDepartment;

    public final DocumentTextView tvDoctor;

    public final DocumentTextView tvExaminationPart;

    public final DocumentTextView tvFenMW;

    public final DocumentTextView tvFenMWXingZ;

    public final DocumentTextView tvGender;

    public final DocumentTextView tvGongJ;

    public final DocumentTextView tvLinCBX;

    public final DocumentTextView tvMemo;

    public final DocumentTextView tvName;

    public final DocumentTextView tvOrientationMapTitle;

    public final DocumentTextView tvReportTitle;

    public final DocumentTextView tvSN;

    public final DocumentTextView tvVisitDate;

    public final DocumentTextView tvVisitType;

    public final DocumentTextView tvYinD;

    /**
     * Takes the root plus the twenty-five views in the order bind finds them; many parameters
     * share the DocumentTextView type, so a swapped argument would still compile and silently bind
     * the wrong view.
     */
    private PrintContente1Binding(View rootView, DocumentTextView mtitle,
            ImageView reportOrientationMap, ImageView reportPic1, ImageView reportPic2,
            ImageView reportPic3, ImageView reportPic4, DocumentTextView tvAge,
            DocumentTextView tvColposcopyDetailAfter, DocumentTextView tvColposcopyDetailBefore,
            DocumentTextView tvDepartment, DocumentTextView tvDoctor,
            DocumentTextView tvExaminationPart, DocumentTextView tvFenMW,
            DocumentTextView tvFenMWXingZ, DocumentTextView tvGender, DocumentTextView tvGongJ,
            DocumentTextView tvLinCBX, DocumentTextView tvMemo, DocumentTextView tvName,
            DocumentTextView tvOrientationMapTitle, DocumentTextView tvReportTitle,
            DocumentTextView tvSN, DocumentTextView tvVisitDate, DocumentTextView tvVisitType,
            DocumentTextView tvYinD) {
        this.rootView = rootView;
        this.mtitle = mtitle;
        this.reportOrientationMap = reportOrientationMap;
        this.reportPic1 = reportPic1;
        this.reportPic2 = reportPic2;
        this.reportPic3 = reportPic3;
        this.reportPic4 = reportPic4;
        this.tvAge = tvAge;
        this.tvColposcopyDetailAfter = tvColposcopyDetailAfter;
        this.tvColposcopyDetailBefore = tvColposcopyDetailBefore;
        this.tvDepartment = tvDepartment;
        this.tvDoctor = tvDoctor;
        this.tvExaminationPart = tvExaminationPart;
        this.tvFenMW = tvFenMW;
        this.tvFenMWXingZ = tvFenMWXingZ;
        this.tvGender = tvGender;
        this.tvGongJ = tvGongJ;
        this.tvLinCBX = tvLinCBX;
        this.tvMemo = tvMemo;
        this.tvName = tvName;
        this.tvOrientationMapTitle = tvOrientationMapTitle;
        this.tvReportTitle = tvReportTitle;
        this.tvSN = tvSN;
        this.tvVisitDate = tvVisitDate;
        this.tvVisitType = tvVisitType;
        this.tvYinD = tvYinD;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent because the layout is attached straight to it; a null parent fails at once
     * with a NullPointerException whose message is parent.
     */
    public static PrintContente1Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent the two-argument inflate attaches the new views to it, and its
        // return value is dropped because the lookups start from parent.
        inflater.inflate(R.layout.print_contente1, parent);
        // Because the search starts at parent, any view already in parent that carries one of
        // these IDs may be found before the newly inflated one.
        return bind(parent);
    }

    /**
     * Fills the binding from an existing view tree; it returns only when all twenty-five lookups
     * succeed and otherwise throws NullPointerException, so callers never see a null field.
     */
    public static PrintContente1Binding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // Each break jumps past the return to the throw below, and because id is assigned just
        // before each lookup, it still holds the failing ID there. Example: if report_pic3 is
        // absent, the first five lookups succeed, id equals R.id.report_pic3 at the break, and the
        // message names that resource.
        missingId: {
            id = R.id.mtitle;
            DocumentTextView mtitle = ViewBindings.findChildViewById(rootView, id);
            if (mtitle == null) {
                break missingId;
            }

            id = R.id.report_orientation_map;
            ImageView reportOrientationMap = ViewBindings.findChildViewById(rootView, id);
            if (reportOrientationMap == null) {
                break missingId;
            }

            id = R.id.report_pic1;
            ImageView reportPic1 = ViewBindings.findChildViewById(rootView, id);
            if (reportPic1 == null) {
                break missingId;
            }

            id = R.id.report_pic2;
            ImageView reportPic2 = ViewBindings.findChildViewById(rootView, id);
            if (reportPic2 == null) {
                break missingId;
            }

            id = R.id.report_pic3;
            ImageView reportPic3 = ViewBindings.findChildViewById(rootView, id);
            if (reportPic3 == null) {
                break missingId;
            }

            id = R.id.report_pic4;
            ImageView reportPic4 = ViewBindings.findChildViewById(rootView, id);
            if (reportPic4 == null) {
                break missingId;
            }

            id = R.id.tvAge;
            DocumentTextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvColposcopyDetailAfter;
            DocumentTextView tvColposcopyDetailAfter = ViewBindings.findChildViewById(rootView, id);
            if (tvColposcopyDetailAfter == null) {
                break missingId;
            }

            id = R.id.tvColposcopyDetailBefore;
            DocumentTextView tvColposcopyDetailBefore = ViewBindings.findChildViewById(rootView, id);
            if (tvColposcopyDetailBefore == null) {
                break missingId;
            }

            id = R.id.tvDepartment;
            DocumentTextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
            if (tvDepartment == null) {
                break missingId;
            }

            id = R.id.tvDoctor;
            DocumentTextView tvDoctor = ViewBindings.findChildViewById(rootView, id);
            if (tvDoctor == null) {
                break missingId;
            }

            id = R.id.tvExaminationPart;
            DocumentTextView tvExaminationPart = ViewBindings.findChildViewById(rootView, id);
            if (tvExaminationPart == null) {
                break missingId;
            }

            id = R.id.tvFenMW;
            DocumentTextView tvFenMW = ViewBindings.findChildViewById(rootView, id);
            if (tvFenMW == null) {
                break missingId;
            }

            id = R.id.tvFenMWXingZ;
            DocumentTextView tvFenMWXingZ = ViewBindings.findChildViewById(rootView, id);
            if (tvFenMWXingZ == null) {
                break missingId;
            }

            id = R.id.tvGender;
            DocumentTextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tvGongJ;
            DocumentTextView tvGongJ = ViewBindings.findChildViewById(rootView, id);
            if (tvGongJ == null) {
                break missingId;
            }

            id = R.id.tvLinCBX;
            DocumentTextView tvLinCBX = ViewBindings.findChildViewById(rootView, id);
            if (tvLinCBX == null) {
                break missingId;
            }

            id = R.id.tvMemo;
            DocumentTextView tvMemo = ViewBindings.findChildViewById(rootView, id);
            if (tvMemo == null) {
                break missingId;
            }

            id = R.id.tvName;
            DocumentTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvOrientationMapTitle;
            DocumentTextView tvOrientationMapTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrientationMapTitle == null) {
                break missingId;
            }

            id = R.id.tvReportTitle;
            DocumentTextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitle == null) {
                break missingId;
            }

            id = R.id.tvSN;
            DocumentTextView tvSN = ViewBindings.findChildViewById(rootView, id);
            if (tvSN == null) {
                break missingId;
            }

            id = R.id.tvVisitDate;
            DocumentTextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitDate == null) {
                break missingId;
            }

            id = R.id.tvVisitType;
            DocumentTextView tvVisitType = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitType == null) {
                break missingId;
            }

            id = R.id.tvYinD;
            DocumentTextView tvYinD = ViewBindings.findChildViewById(rootView, id);
            if (tvYinD == null) {
                break missingId;
            }

            // Reached only when every lookup found a view; the argument order must match the
            // constructor's parameter list exactly.
            return new PrintContente1Binding(rootView, mtitle, reportOrientationMap, reportPic1,
                    reportPic2, reportPic3, reportPic4, tvAge, tvColposcopyDetailAfter,
                    tvColposcopyDetailBefore, tvDepartment, tvDoctor, tvExaminationPart, tvFenMW,
                    tvFenMWXingZ, tvGender, tvGongJ, tvLinCBX, tvMemo, tvName,
                    tvOrientationMapTitle, tvReportTitle, tvSN, tvVisitDate, tvVisitType, tvYinD);
        }
        // getResourceName turns the integer ID into its full resource name for the exception
        // message; this runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
