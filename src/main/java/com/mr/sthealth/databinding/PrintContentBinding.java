/*
 * Maps the views of the print_content layout onto typed, final fields, so report-printing code can
 * set text and images directly. Inflate requires a non-null container, inflates the layout into it
 * and hands that container to bind. Bind can also be called on any view tree that is already
 * built. Bind searches for twenty-five ids in a fixed sequence, returning an instance only when
 * all are present and otherwise throwing with the name of the first one it could not find. The
 * same ids and field types are used as in PrintContent1Binding, but against a different layout
 * resource.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.otaliastudios.printer.DocumentTextView;

/**
 * Exposes twenty DocumentTextView fields and five ImageView fields. None can be null, because
 * construction happens only after bind has found each of them.
 */
public final class PrintContentBinding implements ViewBinding {
  /**
   * The tree that bind searched. An instance made by inflate stores the caller's container here
   * rather than a separate inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DocumentTextView mtitle;

  /**
   * Only the orientation map and the four report pictures are ImageViews; all remaining bound
   * views are DocumentTextViews.
   */
  @NonNull
  public final ImageView reportOrientationMap;

  @NonNull
  public final ImageView reportPic1;

  @NonNull
  public final ImageView reportPic2;

  @NonNull
  public final ImageView reportPic3;

  @NonNull
  public final ImageView reportPic4;

  @NonNull
  public final DocumentTextView tvAge;

  @NonNull
  public final DocumentTextView tvColposcopyDetailAfter;

  @NonNull
  public final DocumentTextView tvColposcopyDetailBefore;

  @NonNull
  public final DocumentTextView tvDepartment;

  @NonNull
  public final DocumentTextView tvDoctor;

  @NonNull
  public final DocumentTextView tvExaminationPart;

  @NonNull
  public final DocumentTextView tvFenMW;

  @NonNull
  public final DocumentTextView tvFenMWXingZ;

  @NonNull
  public final DocumentTextView tvGender;

  @NonNull
  public final DocumentTextView tvGongJ;

  @NonNull
  public final DocumentTextView tvLinCBX;

  @NonNull
  public final DocumentTextView tvMemo;

  @NonNull
  public final DocumentTextView tvName;

  @NonNull
  public final DocumentTextView tvOrientationMapTitle;

  @NonNull
  public final DocumentTextView tvReportTitle;

  @NonNull
  public final DocumentTextView tvSN;

  @NonNull
  public final DocumentTextView tvVisitDate;

  @NonNull
  public final DocumentTextView tvVisitType;

  @NonNull
  public final DocumentTextView tvYinD;

  /**
   * Kept private, so every instance passes through bind's null checks first. The body only copies
   * the arguments into fields.
   */
  private PrintContentBinding(@NonNull View rootView, @NonNull DocumentTextView mtitle,
      @NonNull ImageView reportOrientationMap, @NonNull ImageView reportPic1,
      @NonNull ImageView reportPic2, @NonNull ImageView reportPic3, @NonNull ImageView reportPic4,
      @NonNull DocumentTextView tvAge, @NonNull DocumentTextView tvColposcopyDetailAfter,
      @NonNull DocumentTextView tvColposcopyDetailBefore, @NonNull DocumentTextView tvDepartment,
      @NonNull DocumentTextView tvDoctor, @NonNull DocumentTextView tvExaminationPart,
      @NonNull DocumentTextView tvFenMW, @NonNull DocumentTextView tvFenMWXingZ,
      @NonNull DocumentTextView tvGender, @NonNull DocumentTextView tvGongJ,
      @NonNull DocumentTextView tvLinCBX, @NonNull DocumentTextView tvMemo,
      @NonNull DocumentTextView tvName, @NonNull DocumentTextView tvOrientationMapTitle,
      @NonNull DocumentTextView tvReportTitle, @NonNull DocumentTextView tvSN,
      @NonNull DocumentTextView tvVisitDate, @NonNull DocumentTextView tvVisitType,
      @NonNull DocumentTextView tvYinD) {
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
  @NonNull
  public View getRoot() {
    // Gives back the view originally handed to bind, which for inflate is the container the caller
    // passed in.
    return rootView;
  }

  /**
   * Despite the nullable annotation on parent, null is refused immediately. The layout is always
   * inflated into a caller-supplied container.
   */
  @NonNull
  public static PrintContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Without a container there is nothing to attach the views to and nothing for bind to search,
    // so the method stops here with a NullPointerException carrying the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the inflated views to parent. Its
    // returned view is not kept because bind starts from parent.
    inflater.inflate(R.layout.print_content, parent);
    // A missing required id makes bind throw after inflation has already added the views to
    // parent, so parent still contains them.
    return bind(parent);
  }

  /**
   * Looks up each required view by id in turn and stops at the first id that cannot be found. A
   * match with the wrong view class raises a ClassCastException at the assignment rather than the
   * missing-view error.
   */
  @NonNull
  public static PrintContentBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so it keeps the id of the failed lookup after a break, for
    // use in the error message.
    int id;
    // Breaking out of this block bypasses the constructor and continues at the error path. Only a
    // run where every lookup succeeds reaches the return.
    missingId: {
      // Setting id before every search keeps it in step with the view currently sought, so a break
      // always leaves the right id behind.
      id = R.id.mtitle;
      // A null result means no view below rootView has this id, and each check that follows tests
      // for exactly that.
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

      // Runs only once all twenty-five views are non-null. Arguments are passed in the same order
      // as the constructor declares them.
      return new PrintContentBinding(rootView, mtitle, reportOrientationMap, reportPic1,
          reportPic2, reportPic3, reportPic4, tvAge, tvColposcopyDetailAfter,
          tvColposcopyDetailBefore, tvDepartment, tvDoctor, tvExaminationPart, tvFenMW, tvFenMWXingZ,
          tvGender, tvGongJ, tvLinCBX, tvMemo, tvName, tvOrientationMapTitle, tvReportTitle, tvSN,
          tvVisitDate, tvVisitType, tvYinD);
    }
    // Converts the failed numeric id to its resource name. For instance, a missing tvSN yields a
    // name of the form package:id/tvSN.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException with "Missing required view with ID: "
    // followed by that name, so a layout lacking one of the ids fails when bound, not later when a
    // field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
