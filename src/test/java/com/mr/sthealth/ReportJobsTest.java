/*
 * Tests where saved report pictures appear: the report list on the profile screen, the report
 * query reached from the home screen, and the report viewer. Reports are 8x8 PNGs written into a
 * folder named patient name plus profile number. The tests check that each screen reads only the
 * matching patient's folder, lists reports newest first, formats the time and result from the file
 * name, and passes the file's absolute path to ViewReportImageActivity.
 */
package com.mr.sthealth;

import static com.mr.sthealth.PatientJobsTest.createPatient;
import static com.mr.sthealth.PatientJobsTest.patient;
import static com.mr.sthealth.PatientJobsTest.text;
import static com.mr.sthealth.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Report history, report query and the report viewer. The report PNGs are placed as the report
 * writer names them: <patient folder>/yyyyMMddHHmm_<result>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {

    @Before
    public void setUp() {
        TestHost.grantStorage();
        TestHost.agreed();
        // Language 0 gives the English texts checked here.
        TestHost.language(0);
    }

    @Test
    public void profileListsReportsNewestFirstAndOpensViewer() throws Exception {
        createPatient("Alice", "13800000001");
        report("Alice" + patient(0).getString("profileNumber"), "202401021530_Normal.png");
        // Two reports in one folder. The later timestamp must come first in the list.
        File newest = report("Alice" + patient(0).getString("profileNumber"), "202403041200_CIN1.png");
        UsrManage profile = PatientJobsTest.profile(0);
        assertEquals("Alice", text(profile, R.id.et_name));
        assertEquals(patient(0).getString("profileNumber"), text(profile, R.id.tv_profile_number));

        View row = row(profile.findViewById(R.id.list_view), 2);
        // Row 1 shows the newest report. The time is the file name's yyyyMMddHHmm prefix written
        // as yyyy-MM-dd HH:mm, and the result is the text between the underscore and .png.
        assertEquals("1 2024-03-04 12:00 CIN1", rowText(row));
        row.findViewById(R.id.btn_view).performClick();
        Intent view = next(profile, ViewReportImageActivity.class);
        assertEquals(newest.getAbsolutePath(), view.getStringExtra("filename"));
        // The viewer gets the absolute path of the newest file and fromPage "UsrManage".
        assertEquals("UsrManage", view.getStringExtra("fromPage"));
    }

    @Test
    public void profileShowsNoReportsWithoutPatientsOrFromAnotherPatientsFolder() throws Exception {
        // With no patients stored, the report list is hidden.
        assertEquals(View.GONE, PatientJobsTest.profile(0).findViewById(R.id.list_view).getVisibility());
        createPatient("Ann", "13800000001");
        createPatient("Anna", "13900000002");
        report("Anna" + patient(1).getString("profileNumber"), "202401021530_Normal.png");
        // Ann's folder would be "Ann" plus her number. The "Anna..." folder starts with "Ann" but
        // must not count as hers.
        assertEquals(View.GONE, PatientJobsTest.profile(0).findViewById(R.id.list_view).getVisibility());
    }

    @Test
    public void reportQueryListsThePatientsReportsOrNone() throws Exception {
        createPatient("Alice", "13800000001");
        createPatient("Bob", "13900000002");
        File png = report("Bob" + patient(1).getString("profileNumber"), "202401021530_Normal.png");
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.btn_reportconsult).performClick();
        UsrList list = Robolectric.buildActivity(UsrList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(list.getString(R.string.tv_title_report_query), text(list, R.id.tv_title));
        // Opened from the report tile, the list gets the report-query title and hides the add
        // button.
        assertEquals(View.GONE, list.findViewById(R.id.btn_right).getVisibility());

        ListView rows = list.findViewById(R.id.list_view);
        shadowOf(rows).populateItems();
        // Child 1 is Bob, the second stored patient.
        rows.getChildAt(1).performClick();
        ReportQueryResultActivity bob = Robolectric.buildActivity(ReportQueryResultActivity.class,
                next(list, ReportQueryResultActivity.class)).setup().get();
        View row = row(bob.findViewById(R.id.list_view), 1);
        // In the query result the date and the time are split by a line break.
        assertEquals("1 2024-01-02\n15:30 Normal", rowText(row));
        row.findViewById(R.id.btn_view).performClick();
        assertEquals(png.getAbsolutePath(), next(bob, ViewReportImageActivity.class).getStringExtra("filename"));

        // This folder starts with "Alice" but does not match Alice's name plus number, so it must
        // be ignored.
        report("Alice Wong202401020001", "202401021530_Normal.png"); // another patient's folder
        rows.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
        ReportQueryResultActivity alice = Robolectric.buildActivity(ReportQueryResultActivity.class,
                next(list, ReportQueryResultActivity.class)).setup().get();
        assertEquals(0, ((ListView) alice.findViewById(R.id.list_view)).getCount());
        // With no reports, the list is empty and the empty notice is shown.
        assertEquals(View.VISIBLE, alice.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void viewerShowsTheReportAndClosesOnBack() throws Exception {
        File png = report("Alice202401020001", "202401021530_Normal.png");
        ViewReportImageActivity viewer = viewer(png.getAbsolutePath());
        assertEquals(viewer.getString(R.string.report_view), text(viewer, R.id.tv_title));
        // The PNG must be decoded into the large image view.
        assertNotNull(((ImageView) viewer.findViewById(R.id.large_image1)).getDrawable());
        viewer.findViewById(R.id.btn_left).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerReportsMissingFileAndCloses() {
        ViewReportImageActivity viewer = viewer(new File(TestHost.dataDir(), "gone.png").getAbsolutePath());
        // A path to a missing file gives a toast, and the viewer closes itself.
        assertEquals("Report file not found", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    private static ViewReportImageActivity viewer(String filename) {
        return Robolectric.buildActivity(ViewReportImageActivity.class,
                new Intent(TestHost.app(), ViewReportImageActivity.class)
                        .putExtra("filename", filename).putExtra("fromPage", "UsrManage")).setup().get();
    }

    /** A report picture, named and placed as the report step saves it. */
    private static File report(String folder, String name) throws Exception {
        File file = new File(TestHost.dataDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real PNG is written so the viewer can decode it. Quality is ignored for PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The first row of a report list that must hold {@code count} rows. */
    private static View row(ListView list, int count) {
        // The count is checked before the rows are laid out, so a wrong count fails here with both
        // numbers.
        assertEquals(count, list.getCount());
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    private static String rowText(View row) {
        // The three row texts are joined with single spaces for one comparison.
        return ((TextView) row.findViewById(R.id.tv_sequence)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_check_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_check_result)).getText();
    }
}
