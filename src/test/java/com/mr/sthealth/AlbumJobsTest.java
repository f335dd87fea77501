/*
 * Robolectric tests that build one patient's capture folder on storage, then drive the album list
 * and the patient folder screen through clicks, checking the grid's text, thumbnails and the
 * intents the screens start. setUp lays down two dated JPEGs (one with a caption file), a
 * two-frame AVI and a report PNG. Each test reaches the folder through the album via folderIntent
 * and open, and reads the grid with cell and cells, which scroll and idle the main looper so items
 * are bound before they are read. host, open, cell, capture, jpeg and encode are package-visible
 * static helpers.
 */
package com.mr.sthealth;

import static com.mr.sthealth.PatientJobsTest.createPatient;
import static com.mr.sthealth.PatientJobsTest.patient;
import static com.mr.sthealth.PatientJobsTest.text;
import static com.mr.sthealth.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.tools.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Random;

/**
 * The album of patient folders and one patient folder: tabs, day groups, captions, video frames,
 * taps and selection mode. Captures are written as the Video screen writes them (JPEG bytes and
 * its MJPEG recorder, named yyyyMMddHHmmss), the caption through FileHelper as PlayPicture saves
 * it, the report PNG as the report step names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    private String folder;
    private File older;
    private File newer;
    private File report;

    @Before
    public void setUp() throws Exception {
        host();
        createPatient("Alice", "13800000001");
        // The folder name is the patient's name followed by the profile number read back from the
        // stored patient.
        folder = "Alice" + patient(0).getString("profileNumber");
        File folder = new File(TestHost.dataDir(), this.folder);
        // GregorianCalendar months count from 0, so (2024, 0, 2) dates this file January 2 and
        // (2024, 2, 5) dates the next one March 5.
        older = capture(folder, "20240102153000.jpg", jpeg(64), 2024, 0, 2);
        // The caption sidecar is the picture's path plus ".txt"; the grid shows it without the
        // leading space and trailing newline, as "Left lip".
        FileHelper.saveToSdCard(older.getPath() + ".txt", " Left lip\n");
        newer = capture(folder, "20240305100000.jpg", jpeg(64), 2024, 2, 5);
        Video.AviRecorder avi = new Video.AviRecorder(new File(folder, "20240102153500.avi"));
        // Both frames come from jpeg(320), whose fixed seed makes them equal bytes, so the test
        // can rebuild the first frame later.
        avi.AddFrame(jpeg(320));
        avi.AddFrame(jpeg(320));
        avi.close();
        // With null bytes, capture only re-dates the recording the recorder already wrote.
        capture(folder, "20240102153500.avi", null, 2024, 0, 2);
        report = capture(folder, "202401021600_LSIL.png",
                encode(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG), 2024, 0, 2);
    }

    @Test
    public void albumOpensFolderWhoseTabsGroupByDayAndOpenEachFile() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.btn_album).performClick();
        UsrFoldInfo fold = openFolder(next(home, UsrAlbum.class));
        assertEquals(patient(0).getString("profileNumber"), text(fold, R.id.tv_title));
        RecyclerView grid = fold.findViewById(R.id.recycl_view);
        // The picture tab lists only the .jpg files, newest day first, each day header before its
        // files; the folder's AVI and PNG are left out.
        assertEquals("Mar 5, 2024|20240305100000.jpg|Jan 2, 2024|20240102153000.jpg Left lip", cells(grid));
        // Position 3 is the older picture: header, newer picture, header, older picture.
        cell(grid, 3).performClick();
        assertEquals(older.getPath(), next(fold, ZoomActivity.class).getStringExtra("filename"));

        fold.findViewById(R.id.tab_report).performClick();
        assertEquals("Jan 2, 2024|202401021600_LSIL.png", cells(grid));
        // The clicked report tab and the picture tab must draw with different fill colours;
        // getCurrent picks the state drawable in use.
        assertNotEquals(((GradientDrawable) fold.findViewById(R.id.tab_picture).getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) fold.findViewById(R.id.tab_report).getBackground().getCurrent()).getColor().getDefaultColor());
        cell(grid, 1).performClick();
        assertEquals(report.getPath(), next(fold, ViewReportImageActivity.class).getStringExtra("filename"));

        fold.findViewById(R.id.tab_video).performClick();
        assertEquals("Jan 2, 2024|20240102153500.avi", cells(grid));
        // The thumbnail is checked against the decoded first frame: same width (320) and same
        // pixel near the corner at (5, 5), but a changed pixel at the centre (160, 120) of the
        // 320x240 frame, where something is drawn over it.
        Bitmap thumb = ((BitmapDrawable) ((ImageView) cell(grid, 1).findViewById(R.id.imgv_item)).getDrawable()).getBitmap();
        byte[] first = jpeg(320);
        Bitmap frame = BitmapFactory.decodeByteArray(first, 0, first.length);
        assertEquals(frame.getWidth(), thumb.getWidth());
        assertEquals(frame.getPixel(5, 5), thumb.getPixel(5, 5));
        assertNotEquals(frame.getPixel(160, 120), thumb.getPixel(160, 120));
        cell(grid, 1).performClick();
        // The player intent carries the AVI MIME type, a content URI the app's FileProvider built
        // for the file, and a read grant so the receiving app can open it.
        Intent play = shadowOf(fold).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/x-msvideo", play.getType());
        assertEquals("content://com.mr.sthealth.fileprovider/external_files/Download/SunlandsCope/" + folder
                + "/20240102153500.avi", play.getData().toString());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void videoTabRightAfterTheReportTabKeepsTheVideoThumbnail() throws Exception {
        UsrFoldInfo fold = openFolder(new Intent(TestHost.app(), UsrAlbum.class));
        RecyclerView grid = fold.findViewById(R.id.recycl_view);
        fold.findViewById(R.id.tab_report).performClick();
        // Binding position 1 on the report tab starts loading the 8x8 report PNG; switching tabs
        // right after leaves that load pending.
        cell(grid, 1);
        fold.findViewById(R.id.tab_video).performClick();
        cell(grid, 1);
        Thread.sleep(1000); // the report picture's load ends meanwhile
        Bitmap thumb = ((BitmapDrawable) ((ImageView) cell(grid, 1).findViewById(R.id.imgv_item)).getDrawable()).getBitmap();
        // 320 is the width of the AVI frame; a thumbnail overwritten by the late report load would
        // be 8 wide.
        assertEquals(320, thumb.getWidth());
    }

    @Test
    public void selectionModeSelectsAllSharesCancelsAndDeletes() throws Exception {
        UsrFoldInfo fold = openFolder(new Intent(TestHost.app(), UsrAlbum.class));
        RecyclerView grid = fold.findViewById(R.id.recycl_view);
        // A long press is consumed (returns true) and enters selection mode, which shows the
        // bottom bar.
        assertTrue(cell(grid, 1).performLongClick());
        assertEquals(View.VISIBLE, fold.findViewById(R.id.bottom_bar).getVisibility());
        fold.findViewById(R.id.btn_select_all).performClick();
        fold.findViewById(R.id.btn_share_bottom).performClick();
        // Sharing goes through the system chooser registered in host; the wrapped intent sends the
        // two JPEGs of the picture tab as one multiple-stream JPEG share.
        Intent share = shadowOf(fold).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        fold.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, fold.findViewById(R.id.bottom_bar).getVisibility());
        // Once selection mode is cancelled, a tap opens the picture again; position 1 is the newer
        // picture, the first after its day header.
        cell(grid, 1).performClick();
        assertEquals(newer.getPath(), next(fold, ZoomActivity.class).getStringExtra("filename"));

        // A long press and then a tap on the same cell leave the newer picture as the only
        // selection, as the delete below shows by removing only that file.
        cell(grid, 1).performLongClick();
        cell(grid, 1).performClick();
        fold.findViewById(R.id.btn_delete).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // After the delete the grid drops the now empty March day together with its header, and
        // selection mode ends.
        assertEquals("Jan 2, 2024|20240102153000.jpg Left lip", cells(grid));
        assertEquals(View.GONE, fold.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void withoutAllFilesAccessTheFolderShowsNothingAsksOnceAndShowsItsFilesWhenGranted() throws Exception {
        AppOpsManager ops = (AppOpsManager) TestHost.app().getSystemService(Context.APP_OPS_SERVICE);
        // This denies all-files access to the app's uid and package through AppOpsManager.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                TestHost.app().getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<UsrFoldInfo> controller = Robolectric.buildActivity(UsrFoldInfo.class,
                folderIntent(new Intent(TestHost.app(), UsrAlbum.class))).setup();
        UsrFoldInfo fold = controller.get();
        RecyclerView grid = fold.findViewById(R.id.recycl_view);
        // Without that access the folder screen shows no items and raises a prompt whose positive
        // button opens the system page for this permission, addressed to the app's package.
        assertEquals(0, grid.getAdapter().getItemCount());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(fold).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.mr.sthealth", settings.getDataString());

        // Opening the folder a second time raises no new prompt: the latest dialog is still the
        // first one.
        openFolder(new Intent(TestHost.app(), UsrAlbum.class));
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // The user allows it in the settings and comes back.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                TestHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // After access is granted, the restart through resume reloads the same grid view with the
        // folder's files.
        controller.pause().stop().restart().start().resume();
        assertEquals("Mar 5, 2024|20240305100000.jpg|Jan 2, 2024|20240102153000.jpg Left lip", cells(grid));
    }

    @Test
    public void albumWithStorageNotMountedListsNoFolders() {
        // With external storage reported as removed, the album lists no patient folders, even
        // though setUp created one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        UsrAlbum album = Robolectric.buildActivity(UsrAlbum.class).setup().get();
        assertEquals(0, ((ListView) album.findViewById(R.id.list_view)).getCount());
    }

    /** Storage, consent and English, as TestHost gives them, on a phone that has not run the app yet. */
    static void host() throws Exception {
        TestHost.grantStorage();
        // FileProvider keeps the storage roots it resolved in a static cache, which would outlive this phone.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The system's share sheet.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering the chooser and its ACTION_CHOOSER filter lets the share intent resolve, so
        // the started intent can be read back and unwrapped from EXTRA_INTENT.
        shadowOf(TestHost.app().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(TestHost.app().getPackageManager()).addIntentFilterForActivity(chooser, filter);
        TestHost.agreed();
        TestHost.language(0);
    }

    /** The album as started by {@code toAlbum}; lists the one patient folder and opens it. */
    private static UsrFoldInfo openFolder(Intent toAlbum) {
        return open(folderIntent(toAlbum));
    }

    /** What the album started by {@code toAlbum} starts when its one patient folder is tapped. */
    private static Intent folderIntent(Intent toAlbum) {
        UsrAlbum album = Robolectric.buildActivity(UsrAlbum.class, toAlbum).setup().get();
        ListView folders = album.findViewById(R.id.list_view);
        assertEquals(1, folders.getCount());
        // The shadow ListView has no laid-out children until populateItems, and performItemClick
        // needs them.
        shadowOf(folders).populateItems();
        shadowOf(folders).performItemClick(0);
        return next(album, UsrFoldInfo.class);
    }

    static UsrFoldInfo open(Intent intent) {
        UsrFoldInfo fold = Robolectric.buildActivity(UsrFoldInfo.class, intent).setup().get();
        // Idling the main looper runs the work the screen posted while loading, so the grid is
        // filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return fold;
    }

    /** The laid-out view at adapter position {@code pos}. */
    static View cell(RecyclerView grid, int pos) {
        // findViewHolderForAdapterPosition finds only laid-out holders, so the grid is scrolled to
        // pos and the looper idled first; a position that is still not laid out gives a
        // NullPointerException.
        grid.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Day headers and cells (file name, then the caption when shown), joined by '|'. */
    private static String cells(RecyclerView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View v = cell(grid, i);
            sb.append(i == 0 ? "" : "|");
            // Day headers are plain TextViews; file cells hold the name in m_title and a caption
            // view, which is counted only while visible.
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText());
                continue;
            }
            sb.append(((TextView) v.findViewById(R.id.m_title)).getText());
            TextView caption = v.findViewById(R.id.item_tv_nameEdit);
            if (caption.getVisibility() == View.VISIBLE) {
                sb.append(' ').append(caption.getText());
            }
        }
        return sb.toString();
    }

    /** Writes {@code bytes} (if given) to folder/name, dated at 12:00 on the given day. */
    static File capture(File folder, String name, byte[] bytes, int year, int month, int day) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        if (bytes != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        }
        // Noon on the given local day becomes the modification time, matching the date in the file
        // names used here.
        file.setLastModified(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        return file;
    }

    /** A camera frame: a width x 3/4 width JPEG of fixed noise (noise keeps it large, as real frames are). */
    static byte[] jpeg(int width) {
        Bitmap bmp = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        // Seeding with the width makes equal widths give identical pixels and so identical bytes,
        // which lets the album test rebuild the AVI's first frame; for 320 the frame is 320x240.
        Random random = new Random(width);
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        bmp.setPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return encode(bmp, Bitmap.CompressFormat.JPEG);
    }

    static byte[] encode(Bitmap bmp, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(format, 95, out);
        return out.toByteArray();
    }
}
