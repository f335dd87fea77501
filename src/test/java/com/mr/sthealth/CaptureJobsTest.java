/*
 * Robolectric tests that run the live camera screen against StandIn, created once for the class
 * and closed after it, and check what shooting, recording, light changes, comparison and the
 * picture grid write to storage and start. live builds Video and waits until its fps label has
 * been filled in. captures lists saved files by their 14-digit time names. pictures and item
 * prepare and read the PlayPicture grid.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mr.tools.TcpSender;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

/** The live camera (Video) with the device stand-in, and the capture grid's touch jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureJobsTest {
    /**
     * Shared by all tests of the class; its await, key and frame calls are how the tests see and
     * drive the device side.
     */
    static StandIn device;

    @BeforeClass
    public static void startDevice() throws Exception {
        device = new StandIn();
    }

    @AfterClass
    public static void stopDevice() {
        device.close();
    }

    @Before
    public void setUp() {
        TestHost.grantStorage();
    }

    static ActivityController<Video> live(Intent intent) {
        ActivityController<Video> video = Robolectric.buildActivity(Video.class, intent).setup();
        TextView fps = video.get().findViewById(R.id.tv_fps);
        StandIn.until(() -> fps.getText().toString().endsWith("fps"));
        return video;
    }

    static File[] captures(File dir, String ext) {
        // Names of 14 digits, as yyyyMMddHHmmss, sort by name in time order, so index 0 is the
        // oldest capture.
        File[] files = dir.listFiles((d, name) -> name.matches("\\d{14}\\." + ext));
        Arrays.sort(files);
        return files;
    }

    @Test
    public void liveVideoShootsAndRecordsIntoSunlandsCope() throws Exception {
        ActivityController<Video> controller = live(new Intent().putExtra("fromPage", 0));
        Video video = controller.get();
        video.findViewById(R.id.BtnShot).performClick();
        File[] shots = captures(TestHost.dataDir(), "jpg");
        assertEquals(1, shots.length);
        // 0x7800 bytes is 30720; a shot must exceed it, the same bar set below for the recording's
        // first frame.
        assertTrue(shots[0].length() > 0x7800);
        video.findViewById(R.id.Pic1).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.LayoutFullscreenPic).getVisibility());

        video.findViewById(R.id.BtnRec).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.TvRecTime).getVisibility());
        File avi = captures(TestHost.dataDir(), "avi")[0];
        // The recording is given time to grow past 400 KB before the second tap stops it, well
        // over the 100 KB named below.
        StandIn.until(() -> avi.length() > 400 * 1024);
        video.findViewById(R.id.BtnRec).performClick();
        controller.pause().stop().destroy();

        // What PlayPicture asks of a recording: over 100 KB, first frame over 0x7800 bytes.
        byte[] buf = new byte[1024 * 1500];
        // buf holds 1,536,000 bytes, the same as TcpSender's frame limit, so a first frame under
        // that limit fits.
        int len = TcpSender.GetAVIPicture(avi.getPath(), buf);
        assertTrue(len > 0x7800);
        // A complete JPEG ends in the 0xFF 0xD9 end-of-image marker, so the last byte shows the
        // whole frame was copied.
        assertEquals((byte) 0xD9, buf[len - 1]);
        // With a buffer one byte short of the frame, GetAVIPicture returns -1 instead of a partial
        // frame.
        assertTrue(TcpSender.GetAVIPicture(avi.getPath(), new byte[len - 1]) <= 0);
        File cut = new File(avi.getParent(), "cut.avi");
        // The copy keeps only 224 + 8 + len/2 bytes of the recording; the test expects that to
        // stop short of the end of the first frame chunk, which GetAVIPicture must then reject
        // rather than read.
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(avi.toPath()), 224 + 8 + len / 2));
        assertTrue(TcpSender.GetAVIPicture(cut.getPath(), buf) <= 0);
        try (RandomAccessFile f = new RandomAccessFile(avi, "r")) {
            byte[] riff = new byte[8];
            f.readFully(riff);
            // The RIFF size field, little-endian at bytes 4-7, must equal the file length less 8
            // once recording has stopped.
            assertEquals(avi.length() - 8, (riff[4] & 0xff) | (riff[5] & 0xff) << 8 | (riff[6] & 0xff) << 16 | (long) (riff[7] & 0xff) << 24);
        }
    }

    @Test
    public void patientCapturesGoToThePatientFolder() throws Exception {
        File data = TestHost.dataDir();
        data.mkdirs();
        // A patients file with one patient; her captures go to the folder named by her name
        // followed by her profile number.
        Files.write(new File(data, "SunlandsCope.txt").toPath(), ("{\"count\":1,\"User\":[{\"name\":\"Lily\",\"sex\":\"F\","
                + "\"age\":\"30\",\"phone\":\"1\",\"address1\":\"\",\"address2\":\"\",\"profileNumber\":\"00042\"}]}").getBytes("UTF-8"));
        ActivityController<Video> controller = live(new Intent().putExtra("fromPage", 1).putExtra("who", 0));
        Video video = controller.get();
        video.findViewById(R.id.BtnShot).performClick();
        assertEquals(1, captures(new File(data, "Lily00042"), "jpg").length);
        video.findViewById(R.id.rbLightBlue).performClick();
        // The blue light button sends light mode 2, which TcpSender lists as blue; await checks
        // that the device side received that request.
        device.await("light 2");
        video.findViewById(R.id.BtnReport).performClick();
        assertEquals(0, next(video, UsrConfirm.class).getExtras().getInt("who"));
        controller.pause().stop().destroy();

        // Reopened without extras, as Compare4pic and PlayPicture do, it stays with the patient.
        ActivityController<Video> again = Robolectric.buildActivity(Video.class).setup();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.BtnReport).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void compareShowsTheLastCapturesAndTheDeviceKeyReturnsToVideo() {
        Video video = live(new Intent().putExtra("fromPage", 0)).get();
        video.findViewById(R.id.BtnShot).performClick();
        video.findViewById(R.id.BtnShot).performClick();
        video.findViewById(R.id.BtnCompare).performClick();
        Intent compare = next(video, Compare4pic.class);
        assertTrue(video.isFinishing());
        File[] shots = captures(TestHost.dataDir(), "jpg");
        // file1 is the newer shot and file2 the older, since captures sorts oldest first.
        assertEquals(shots[1].getPath(), compare.getStringExtra("file1"));
        assertEquals(shots[0].getPath(), compare.getStringExtra("file2"));
        assertEquals(2, compare.getIntExtra("filenum", 0));
        assertEquals(0, compare.getIntExtra("who", -1));

        Compare4pic four = Robolectric.buildActivity(Compare4pic.class, compare).setup().get();
        assertNotNull(((ImageView) four.findViewById(R.id.large_image2)).getDrawable());
        // A key from the device with code 0x0e makes Compare4pic start Video and finish.
        device.key(0x0e);
        next(four, Video.class);
        assertTrue(four.isFinishing());
    }

    static View item(PlayPicture grid, int pos) {
        RecyclerView list = grid.findViewById(R.id.recycl_view);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static File[] pictures(File dir, int n) throws Exception {
        dir.mkdirs();
        byte[] jpg = device.frame();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // For n up to 10 the names keep 14 digits, e.g. 20250101120001.jpg for i = 1, and so
            // match the capture pattern.
            files[i] = new File(dir, "2025010112000" + i + ".jpg");
            Files.write(files[i].toPath(), jpg);
            // Modification times rise one second per file, so files[n - 1] is the newest.
            files[i].setLastModified(1_700_000_000_000L + i * 1000);
        }
        return files;
    }

    @Test
    public void gridZoomsOnePictureAndComparesAfterATouchDelete() throws Exception {
        File[] files = pictures(TestHost.dataDir(), 3);
        PlayPicture grid = Robolectric.buildActivity(PlayPicture.class).setup().get();
        item(grid, 0).performLongClick();
        // After a switch to segment 1 and back to 0, a long press must still bring up selection
        // mode with its Select all button.
        grid.segmentedButtonGroup.getChildAt(1).performClick();
        grid.segmentedButtonGroup.getChildAt(0).performClick();
        item(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.btn_select_all).getVisibility());
        item(grid, 0).performClick();
        grid.findViewById(R.id.BtnZoom).performClick();
        Intent zoom = next(grid, ZoomActivity.class);
        // Position 0 is the newest picture, files[2], and Zoom receives its path.
        assertEquals(files[2].getPath(), zoom.getStringExtra("filename"));
        ZoomActivity one = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, one.getRequestedOrientation());
        assertNotNull(((ImageView) one.findViewById(R.id.large_image1)).getDrawable());

        grid.findViewById(R.id.BtnDelete).performClick();
        // The delete finishes after the click returns, so the test polls until the file is gone.
        StandIn.until(() -> !files[2].exists());
        item(grid, 0).performLongClick();
        grid.findViewById(R.id.btn_select_all).performClick();
        grid.findViewById(R.id.BtnCompare).performClick();
        Intent compare = next(grid, Compare4pic.class);
        assertEquals(2, compare.getIntExtra("filenum", 0));
        // With files[2] deleted, select all covers two pictures, and file2 is the older one,
        // files[0].
        assertEquals(files[0].getPath(), compare.getStringExtra("file2"));
        assertEquals(1, compare.getIntExtra("who", -1));
        // With storage reported unmounted, Compare4pic must still show the second picture from the
        // paths it was given.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Compare4pic two = Robolectric.buildActivity(Compare4pic.class, compare).setup().get();
        assertNotNull(((ImageView) two.findViewById(R.id.large_image2)).getDrawable());
        device.key(0x0e);
    }
}
