/*
 * Binds the views of the print_contente layout to typed fields, with the same twenty-five fields,
 * lookup order and failure rule as PrintContente1Binding. inflate attaches the layout to a
 * mandatory parent and then passes that parent to bind. bind searches beneath the parent for each
 * required view in turn and creates the binding only when all are found. A missing view ends the
 * search at once with a NullPointerException that names its resource. Instances are immutable
 * holders of view references created only through bind.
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
 * Implements ViewBinding; only rootView is private, and each view reference is exposed as a public
 * final field that never changes after construction.
 */
public final class PrintContenteBinding implements ViewBinding {
    /**
     * Holds whatever view bind was given; through inflate that is the parent container rather than
     * a view inflated from print_contente.
     */
    private final View rootView;

    /**
     * Looked up by R.id.mtitle as the first check in bind; none of these fields can be null, since
     * a missing view aborts bind before the constructor runs.
     */
    public final DocumentTextView mtitle;

    public final ImageView reportOrientationMap;

    /**
     * The four picture slots are independent required lookups; bind checks reportPic1 to
     * reportPic4 in that order after reportOrientationMap.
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
     * Stores the root and the twenty-five views exactly as passed; most parameters have the same
     * DocumentTextView type, so the caller must keep their order, or fields will point at the
     * wrong views without any compile error.
     */
    private PrintContenteBinding(View rootView, DocumentTextView mtitle,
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
     * A null parent is rejected up front with a NullPointerException reading parent, since the
     * layout can only be attached to an existing container.
     */
    public static PrintContenteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null parent to the two-argument inflate attaches the inflated views to it;
        // the returned view is not kept because bind searches from parent.
        inflater.inflate(R.layout.print_contente, parent);
        // The lookups run over the whole parent, so an earlier child of parent with a matching ID
        // may be the view that gets bound.
        return bind(parent);
    }

    /**
     * Builds the binding from a view tree that already exists; it succeeds only if all twenty-five
     * required views are present and otherwise throws instead of returning.
     */
    public static PrintContenteBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // A break leaves this block and skips the return, landing on the throw; id is updated
        // before every lookup, so at that point it names the view that failed. Example: with
        // tvGender missing, thirteen lookups succeed, id holds R.id.tvGender, and the message
        // reports that resource.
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

            // Runs only after every lookup succeeded; the arguments follow the constructor's
            // parameter order one for one.
            return new PrintContenteBinding(rootView, mtitle, reportOrientationMap, reportPic1,
                    reportPic2, reportPic3, reportPic4, tvAge, tvColposcopyDetailAfter,
                    tvColposcopyDetailBefore, tvDepartment, tvDoctor, tvExaminationPart, tvFenMW,
                    tvFenMWXingZ, tvGender, tvGongJ, tvLinCBX, tvMemo, tvName,
                    tvOrientationMapTitle, tvReportTitle, tvSN, tvVisitDate, tvVisitType, tvYinD);
        }
        // Converts the numeric ID to its resource name for the message; this is reached only when
        // a required view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
