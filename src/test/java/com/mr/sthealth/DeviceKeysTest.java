package com.mr.sthealth;

import static com.mr.sthealth.CaptureJobsTest.item;
import static com.mr.sthealth.CaptureJobsTest.pictures;
import static com.mr.sthealth.StartupJobsTest.next;
import static com.mr.sthealth.StartupJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mr.tools.FileHelper;
import com.mr.tools.TcpSender;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;

/** The device's keys (stand-in, TCP 40004) in the live view, the capture grid and the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceKeysTest {

    @BeforeClass
    public static void startDevice() throws Exception {
        CaptureJobsTest.device = new StandIn();
    }

    @AfterClass
    public static void stopDevice() {
        CaptureJobsTest.device.close();
    }

    @Before
    public void setUp() {
        TestHost.grantStorage();
    }

    @Test
    public void gridDeletesOneThenAllOnDeviceKeys() throws Exception {
        File[] files = pictures(TestHost.dataDir(), 3);
        Video video = Robolectric.buildActivity(Video.class, new Intent().putExtra("fromPage", 0)).setup().get();
        // With fromPage 0, key 0x10 makes Video open PlayPicture on the data folder.
        CaptureJobsTest.device.key(0x10);
        Intent captures = next(video, PlayPicture.class);
        assertEquals(TestHost.dataDir().getPath(), captures.getStringExtra("folderPath"));

        PlayPicture grid = Robolectric.buildActivity(PlayPicture.class, captures).setup().get();
        // Keys 0x19 then 0x0f bring up a dialog, and 0x11 then deletes files[2] with the success
        // toast.
        CaptureJobsTest.device.key(0x19);
        CaptureJobsTest.device.key(0x0f);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        CaptureJobsTest.device.key(0x11);
        assertFalse(files[2].exists());
        assertEquals(grid.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The same two codes from another local address leave both remaining files in place.
        fromAnotherHost(0x19);
        fromAnotherHost(0x11);
        assertTrue(files[0].exists() && files[1].exists());
        CaptureJobsTest.device.key(0x19);
        CaptureJobsTest.device.key(0x11);
        assertFalse(files[0].exists() || files[1].exists());
        assertEquals(grid.getString(R.string.delete_all_result, 2, 2), ShadowToast.getTextOfLatestToast());
        // Key 0x0e leaves the grid for Video.
        CaptureJobsTest.device.key(0x0e);
        next(grid, Video.class);
    }

    @Test
    public void tappedPictureOpensInTheViewerWhichPagesOnDeviceKeys() throws Exception {
        // Three pictures go in the patient-named folder and one in the data root. A copy of
        // files[0] named a.jpg is added too, yet the viewer below counts only 3.
        File dir = new File(TestHost.dataDir(), "Lily00042");
        File[] files = pictures(dir, 3);
        pictures(TestHost.dataDir(), 1);
        Files.write(new File(dir, "a.jpg").toPath(), Files.readAllBytes(files[0].toPath()));
        PlayPicture grid = Robolectric.buildActivity(PlayPicture.class,
                new Intent().putExtra("folderPath", dir.getPath())).setup().get();
        // Long click, then click on item 1, then BtnEdit opens a dialog. The text " second " is
        // stored trimmed in files[1]'s .txt file beside the picture.
        item(grid, 1).performLongClick();
        item(grid, 1).performClick();
        grid.findViewById(R.id.BtnEdit).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText(" second ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", FileHelper.readFromSdCard(files[1].getPath() + ".txt"));
        // The same long click and click on item 1 now open PhotoBrowse.
        item(grid, 1).performLongClick();
        item(grid, 1).performClick();
        Intent browse = next(grid, PhotoBrowse.class);

        PhotoBrowse viewer = Robolectric.buildActivity(PhotoBrowse.class, browse).setup().get();
        // The viewer starts at item 1, shown as 2/3, and shows the label saved above.
        assertEquals("2/3", text(viewer, R.id.tv_photo_size));
        assertEquals("second", text(viewer, R.id.tv_photo_name));
        // Key 0x11 steps from 2/3 to 3/3; two 0x12 keys step back to 1/3.
        CaptureJobsTest.device.key(0x11);
        assertEquals("3/3", text(viewer, R.id.tv_photo_size));
        CaptureJobsTest.device.key(0x12);
        CaptureJobsTest.device.key(0x12);
        assertEquals("1/3", text(viewer, R.id.tv_photo_size));
        CaptureJobsTest.device.key(0x0e);
        // Key 0x0e returns to the grid for the same folder.
        assertEquals(dir.getPath(), next(viewer, PlayPicture.class).getStringExtra("folderPath"));

        FileHelper.saveToSdCard(files[2].getPath() + ".txt", "first");
        // With index 0 the viewer opens at 1/3 and shows files[2]'s label, so index 0 is files[2].
        viewer = Robolectric.buildActivity(PhotoBrowse.class, browse.putExtra("index", 0)).setup().get();
        assertEquals("1/3", text(viewer, R.id.tv_photo_size));
        assertEquals("first", text(viewer, R.id.tv_photo_name));
        CaptureJobsTest.device.key(0x0e);
    }

    @Test
    public void gridAndViewerFreeTheKeyPortHoweverTheyEnd() throws Exception {
        pictures(TestHost.dataDir(), 1);
        // A device that takes no new call keeps the viewer's notify waiting: back comes before the bind.
        String port = System.getProperty("sthealth.device.port");
        // Two connections already sit in the mute server's backlog of 1. The device port property
        // points at it and is restored in finally.
        try (ServerSocket mute = new ServerSocket(0, 1);
             Socket one = new Socket("127.0.0.1", mute.getLocalPort());
             Socket two = new Socket("127.0.0.1", mute.getLocalPort())) {
            System.setProperty("sthealth.device.port", String.valueOf(mute.getLocalPort()));
            // Only create() runs, so back is pressed before the activity starts or resumes.
            PhotoBrowse viewer = Robolectric.buildActivity(PhotoBrowse.class).create().get();
            viewer.onBackPressed();
            freed(viewer.capturethread);
        } finally {
            System.setProperty("sthealth.device.port", port);
        }

        // After a full lifecycle and one key, pause, stop and destroy must also free the port, for
        // the viewer and for the grid alike.
        ActivityController<PhotoBrowse> shown = Robolectric.buildActivity(PhotoBrowse.class).setup();
        CaptureJobsTest.device.key(0x12);
        shown.pause().stop().destroy();
        freed(shown.get().capturethread);
        ActivityController<PlayPicture> grid = Robolectric.buildActivity(PlayPicture.class).setup();
        CaptureJobsTest.device.key(0x12);
        grid.pause().stop().destroy();
        freed(grid.get().capturethread);
    }

    /** The screen's key listener has ended and port 40004 can be bound again. */
    private static void freed(Thread listener) throws Exception {
        // join waits at most 5 s and does not fail on its own; the bind on KEY_PORT throws if the
        // port is still held.
        listener.join(5000);
        new ServerSocket(TcpSender.KEY_PORT).close();
    }

    /** A key as the device sends it, from another address of this machine; returns once the app closed it. */
    private static void fromAnotherHost(int code) throws Exception {
        try (Socket other = new Socket()) {
            other.bind(new InetSocketAddress("127.0.0.2", 0));
            other.connect(new InetSocketAddress("127.0.0.1", TcpSender.KEY_PORT));
            other.getOutputStream().write(TcpSender.Header(0, 0, code, 0));
            try {
                // The read returns only when the app closes the connection, so the method waits
                // for that.
                other.getInputStream().read();
            } catch (SocketException closedUnread) {
                // a connection closed with its key unread is reset
            }
        }
        // Idling runs any main-thread work the key caused before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
