/*
 * Binds the screen inflated from R.layout.activity_user_manager_gen_reporte1: a RelativeLayout
 * root containing LinearLayouts, TextViews, a plain View, a DocumentView and an included top view.
 * Its lookups match the other report bindings and differ only in the layout inflated. inflate
 * builds the view tree and forwards its root to bind. bind either returns a fully populated,
 * immutable binding or throws a NullPointerException naming the first id it could not resolve. The
 * top view is exposed as a nested TopViewViewReportBinding.
 */
package com.mr.sthealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mr.sthealth.R;
import com.otaliastudios.printer.DocumentView;

public final class ActivityUserManagerGenReporte1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnReturnHome;

  @NonNull
  public final LinearLayout btnSaveReport;

  @NonNull
  public final LinearLayout layoutBottomHome;

  @NonNull
  public final DocumentView pdfPreview;

  @NonNull
  public final LinearLayout printReportBottomArea;

  /**
   * A plain View field, so the lookup for print_report_bottom_nav_reserve places no constraint on
   * the widget type.
   */
  @NonNull
  public final View printReportBottomNavReserve;

  /**
   * Same object as the private rootView. bind performs the RelativeLayout cast once and passes the
   * result in both positions.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Keeps the nested binding that TopViewViewReportBinding.bind creates from the view found at
   * R.id.top_view, not the view itself.
   */
  @NonNull
  public final TopViewViewReportBinding topView;

  @NonNull
  public final TextView tvBtnReturnHome;

  @NonNull
  public final TextView tvBtnSaveReport;

  private ActivityUserManagerGenReporte1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnReturnHome, @NonNull LinearLayout btnSaveReport,
      @NonNull LinearLayout layoutBottomHome, @NonNull DocumentView pdfPreview,
      @NonNull LinearLayout printReportBottomArea, @NonNull View printReportBottomNavReserve,
      @NonNull RelativeLayout root, @NonNull TopViewViewReportBinding topView,
      @NonNull TextView tvBtnReturnHome, @NonNull TextView tvBtnSaveReport) {
    this.rootView = rootView;
    this.btnReturnHome = btnReturnHome;
    this.btnSaveReport = btnSaveReport;
    this.layoutBottomHome = layoutBottomHome;
    this.pdfPreview = pdfPreview;
    this.printReportBottomArea = printReportBottomArea;
    this.printReportBottomNavReserve = printReportBottomNavReserve;
    this.root = root;
    this.topView = topView;
    this.tvBtnReturnHome = tvBtnReturnHome;
    this.tvBtnSaveReport = tvBtnSaveReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManagerGenReporte1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManagerGenReporte1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, when non-null, only provides layout params. addView
    // then attaches the root explicitly, which keeps bind's input the inflated root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_manager_gen_reporte1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManagerGenReporte1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      // The order here decides which id is reported: with both layout_bottom_home and
      // tv_btn_return_home absent, layout_bottom_home is named, because the first null breaks out.
      id = R.id.btn_return_home;
      LinearLayout btnReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnHome == null) {
        break missingId;
      }

      id = R.id.btn_save_report;
      LinearLayout btnSaveReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReport == null) {
        break missingId;
      }

      id = R.id.layout_bottom_home;
      LinearLayout layoutBottomHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomHome == null) {
        break missingId;
      }

      id = R.id.pdf_preview;
      DocumentView pdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (pdfPreview == null) {
        break missingId;
      }

      id = R.id.print_report_bottom_area;
      LinearLayout printReportBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (printReportBottomArea == null) {
        break missingId;
      }

      id = R.id.print_report_bottom_nav_reserve;
      View printReportBottomNavReserve = ViewBindings.findChildViewById(rootView, id);
      if (printReportBottomNavReserve == null) {
        break missingId;
      }

      // This cast precedes the top_view and TextView lookups. A root that is not a RelativeLayout
      // throws ClassCastException here regardless of later missing ids.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      // Runs only once topView is known non-null, so the nested bind never receives null.
      TopViewViewReportBinding binding_topView = TopViewViewReportBinding.bind(topView);

      id = R.id.tv_btn_return_home;
      TextView tvBtnReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnReturnHome == null) {
        break missingId;
      }

      id = R.id.tv_btn_save_report;
      TextView tvBtnSaveReport = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSaveReport == null) {
        break missingId;
      }

      return new ActivityUserManagerGenReporte1Binding((RelativeLayout) rootView, btnReturnHome,
          btnSaveReport, layoutBottomHome, pdfPreview, printReportBottomArea,
          printReportBottomNavReserve, root, binding_topView, tvBtnReturnHome, tvBtnSaveReport);
    }
    // getResourceName turns the int id into package:id/entry form, so a missing preview yields a
    // message ending in id/pdf_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
