/*
 * Ties the views of the print_content layout to typed, final fields, so code that fills a
 * printable report does not have to look up ids itself. A caller either passes a non-null
 * container to inflate, which inflates the layout into that container and then binds it, or hands
 * an existing view tree to bind. Bind looks up twenty-five child views by id in a fixed order and
 * creates the object only if every one of them is found. Otherwise it throws an exception naming
 * the first id that was absent. The fields never change after construction.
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
 * Holds twenty DocumentTextView fields and five ImageView fields. Each is non-null because bind
 * constructs an instance only after all of them have been found.
 */
public final class PrintContent1Binding implements ViewBinding {
  /**
   * The view the lookups ran against. When the object comes from inflate, this is the caller's
   * parent container, not a newly created child view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DocumentTextView mtitle;

  /**
   * The orientation map and the four report pictures are the only ImageView fields; every other
   * bound view is a DocumentTextView.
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
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null. The constructor just stores them.
   */
  private PrintContent1Binding(@NonNull View rootView, @NonNull DocumentTextView mtitle,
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
    // Returns the same view that was passed to bind, so callers of inflate get back the parent
    // container they supplied.
    return rootView;
  }

  /**
   * Although parent is marked nullable, a null parent is rejected at once. Callers must always
   * supply the container the layout goes into.
   */
  @NonNull
  public static PrintContent1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Without a parent, the inflated views would have nowhere to attach and bind would have no
    // tree to search. Hence the early NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the new views to it. The
    // return value is ignored because bind works from parent.
    inflater.inflate(R.layout.print_content1, parent);
    // If a required view is missing, the exception from bind comes after the views have already
    // been added to parent, so the container is left holding them.
    return bind(parent);
  }

  /**
   * Resolves each required view by id, one after another, and the first absent id ends the search.
   * A view whose id matches but whose class differs from the field type fails with a
   * ClassCastException on assignment instead.
   */
  @NonNull
  public static PrintContent1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup, which the error message below needs.
    int id;
    // A break out of this block skips the constructor call and lands on the error path. Falling
    // through to the return happens only when all lookups succeed.
    missingId: {
      // Each step assigns id before searching, so the value left in id always matches the view
      // being sought when a break happens.
      id = R.id.mtitle;
      // The lookup returns null when no view under rootView carries this id, which is the
      // condition each following check tests.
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

      // Reached only when all twenty-five lookups returned non-null. The arguments follow the
      // constructor's parameter order.
      return new PrintContent1Binding(rootView, mtitle, reportOrientationMap, reportPic1,
          reportPic2, reportPic3, reportPic4, tvAge, tvColposcopyDetailAfter,
          tvColposcopyDetailBefore, tvDepartment, tvDoctor, tvExaminationPart, tvFenMW, tvFenMWXingZ,
          tvGender, tvGongJ, tvLinCBX, tvMemo, tvName, tvOrientationMapTitle, tvReportTitle, tvSN,
          tvVisitDate, tvVisitType, tvYinD);
    }
    // Turns the numeric id into its resource name. For example, a missing tvAge gives a name of
    // the form package:id/tvAge.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, "Missing required view with ID: "
    // followed by that name. A layout lacking any required id therefore fails at bind time rather
    // than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
