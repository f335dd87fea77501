/*
 * Tests the patient check record. Photos are picked from the patient's folder through UsrFoldInfo
 * and listed in rows with a description and a tick. The record can then be shared, saved as JSON
 * to usr/Alice.txt, and cleared of its ticked rows. A record photo can also be compared with a
 * picture chosen through LoadPictureFold and LoadPictureLib. setUp creates patient Alice with five
 * captures, openRecord reaches the record through UsrConfirm, importPhotos runs the pick, and
 * relay passes each finished activity's result back to the one that asked for it.
 */
package com.mr.sthealth;

import static com.mr.sthealth.AlbumJobsTest.capture;
import static com.mr.sthealth.AlbumJobsTest.cell;
import static com.mr.sthealth.AlbumJobsTest.jpeg;
import static com.mr.sthealth.PatientJobsTest.createPatient;
import static com.mr.sthealth.PatientJobsTest.patient;
import static com.mr.sthealth.PatientJobsTest.read;
import static com.mr.sthealth.PatientJobsTest.text;
import static com.mr.sthealth.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Check records (UserCheckRecord from UsrConfirm) and comparing a record photo with the standard
 * library. Photos are captures named yyyyMMddHHmmss.jpg, as the Video screen writes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckRecordJobsTest {

    /**
     * Paths of the five captures in the order setUp makes them, so index 0 is the file ending in
     * 05.
     */
    private final List<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AlbumJobsTest.host();
        createPatient("Alice", "13800000001");
        // The patient folder is the name followed by patient 0's profile number.
        File folder = new File(TestHost.dataDir(), "Alice" + patient(0).getString("profileNumber"));
        // i runs from 5 down to 1, giving 20240102153005.jpg first and 20240102153001.jpg last.
        // Each file's time is moved i seconds later, so the 05 file is the newest by both name and
        // time.
        for (int i = 5; i >= 1; i--) {
            File photo = capture(folder, "2024010215300" + i + ".jpg", jpeg(64), 2024, 0, 2);
            photo.setLastModified(photo.lastModified() + i * 1000);
            photos.add(photo.getPath());
        }
    }

    @Test
    public void recordImportsUpToFourPhotosThenDescribesTicksSharesSavesAndDeletes() throws Exception {
        UserCheckRecord record = openRecord();
        // Five taps return only four paths, photos 0 to 3, and the fifth tap raises the limit
        // toast.
        assertEquals(photos.subList(0, 4), importPhotos(record, 5));
        assertEquals("You can select up to 4 photos", ShadowToast.getTextOfLatestToast());
        ListView rows = record.findViewById(R.id.list_view);
        // Idling the main looper lets the ListView lay out its rows before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, rows.getCount());
        // Imported rows start ticked; the click on row 1 below clears its tick.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_description)).setText("Lesion A");
        rows.getChildAt(1).findViewById(R.id.cb_select).performClick();
        // Scrolling hands the first row's view to a later record.
        rows.scrollListBy(rows.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getFirstVisiblePosition() > 0);

        // The started intent wraps the send in EXTRA_INTENT. Its three streams are the four rows
        // minus the unticked row 1.
        record.findViewById(R.id.btn_share_records).performClick();
        Intent share = shadowOf(record).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Save writes all four rows, ticked or not. Row 0 keeps "Lesion A" under the key drug and
        // its image path, even though its view was scrolled away and reused.
        record.findViewById(R.id.btn_save).performClick();
        JSONArray saved = new JSONObject(read("usr/Alice.txt")).getJSONArray("User");
        assertEquals(4, saved.length());
        assertEquals("Lesion A", saved.getJSONObject(0).getString("drug"));
        assertEquals(photos.get(0), saved.getJSONObject(0).getString("image"));
        // The flags read true false true true, so only row 1 is stored unticked.
        assertEquals("true false true true", selected(saved));
        // A successful save opens UsrOtherInfo for the patient with skipLoadInquiry set.
        Intent form = next(record, UsrOtherInfo.class);
        assertEquals("Alice", form.getStringExtra("name"));
        assertTrue(form.getBooleanExtra("skipLoadInquiry", false));

        // Delete removes the three ticked rows; the one left holds photos.get(1), the unticked
        // photo.
        record.findViewById(R.id.btn_delete).performClick();
        saved = new JSONObject(read("usr/Alice.txt")).getJSONArray("User");
        assertEquals(1, saved.length());
        assertEquals(photos.get(1), saved.getJSONObject(0).getString("image"));
    }

    @Test
    public void saveAndDeleteSayWhenTheRecordFileCannotBeWritten() throws Exception {
        UserCheckRecord record = openRecord();
        importPhotos(record, 1);
        // A folder where the record file goes, so writing it fails.
        File file = new File(TestHost.dataDir(), "usr/Alice.txt");
        // The file is deleted and a directory is made at its path in its place.
        file.delete();
        assertTrue(file.mkdirs());

        // Clearing earlier starts means the null check below sees only what the failed save
        // started, which must be nothing.
        shadowOf(record).clearNextStartedActivities();
        record.findViewById(R.id.btn_save).performClick();
        assertEquals("Failed to save records", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(record).getNextStartedActivity());
        record.findViewById(R.id.btn_delete).performClick();
        assertEquals("Failed to save records", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmAndRecordOpenWhileStorageIsUnmounted() {
        // Even with external storage unmounted, the record opens, with an empty list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        UserCheckRecord record = openRecord();
        assertEquals(0, ((ListView) record.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void recordPhotoIsComparedWithAPictureChosenFromTheLibrary() throws Exception {
        UserCheckRecord record = openRecord();
        importPhotos(record, 1);
        ListView rows = record.findViewById(R.id.list_view);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_description)).setText("Lesion A");
        // Tapping a row's image opens UsrComparePicture. The photo's file name goes on top and the
        // description follows a fixed prefix.
        rows.getChildAt(0).findViewById(R.id.iv_image).performClick();
        UsrComparePicture compare = Robolectric.buildActivity(UsrComparePicture.class,
                next(record, UsrComparePicture.class)).setup().get();
        assertEquals(new File(photos.get(0)).getName(), text(compare, R.id.tv_top_label));
        assertEquals("Condition Description: Lesion A", text(compare, R.id.tv_description));

        // Library pick chain: compare starts LoadPictureFold for a result, which starts
        // LoadPictureLib for a result. The results are then relayed back innermost first.
        compare.findViewById(R.id.btn_select_library).performClick();
        ShadowActivity.IntentForResult toFolders = shadowOf(compare).getNextStartedActivityForResult();
        LoadPictureFold folders = Robolectric.buildActivity(LoadPictureFold.class, toFolders.intent).setup().get();
        GridView grid = folders.findViewById(R.id.grid_view);
        // populateItems makes the GridView create its item views so that item 0 can be clicked.
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        ShadowActivity.IntentForResult toPictures = shadowOf(folders).getNextStartedActivityForResult();
        LoadPictureLib pictures = Robolectric.buildActivity(LoadPictureLib.class, toPictures.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cell(pictures.findViewById(R.id.recycl_view), 0).performClick();
        relay(pictures, folders, toPictures);
        relay(folders, compare, toFolders);

        // The path handed back is an existing file. It fills the bottom view, which becomes
        // visible and is labelled with the file name.
        String picked = shadowOf(pictures).getResultIntent().getStringExtra("selectedImagePath");
        assertTrue(new File(picked).isFile());
        assertEquals(View.VISIBLE, compare.findViewById(R.id.photoView_bottom).getVisibility());
        assertEquals(new File(picked).getName(), text(compare, R.id.tv_bottom_label));
    }

    /** The check record as the patient's confirm screen opens it. */
    private static UserCheckRecord openRecord() {
        UsrConfirm confirm = Robolectric.buildActivity(UsrConfirm.class,
                new Intent(TestHost.app(), UsrConfirm.class).putExtra("who", 0)).setup().get();
        confirm.findViewById(R.id.btn_add_check).performClick();
        return Robolectric.buildActivity(UserCheckRecord.class, next(confirm, UserCheckRecord.class)).setup().get();
    }

    /** Add: taps the first {@code taps} photos of the patient folder, imports, hands the pick back. */
    private static List<String> importPhotos(UserCheckRecord record, int taps) {
        record.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        UsrFoldInfo fold = AlbumJobsTest.open(pick.intent);
        RecyclerView grid = fold.findViewById(R.id.recycl_view);
        for (int i = 1; i <= taps; i++) {
            cell(grid, i).performClick();
        }
        fold.findViewById(R.id.btn_import_check_record).performClick();
        relay(fold, record, pick);
        return shadowOf(fold).getResultIntent().getStringArrayListExtra("selectedImagePaths");
    }

    /**
     * Asserts that the source has finished, then hands its result code and data to the requester
     * for the original request intent.
     */
    private static void relay(Activity from, Activity to, ShadowActivity.IntentForResult request) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Joins the selected flags with single spaces and no leading space; an empty array gives "".
     */
    private static String selected(JSONArray records) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < records.length(); i++) {
            sb.append(i == 0 ? "" : " ").append(records.getJSONObject(i).getBoolean("selected"));
        }
        return sb.toString();
    }
}
