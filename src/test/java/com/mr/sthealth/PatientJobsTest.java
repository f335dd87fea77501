/*
 * Drives the patient-record screens and checks the JSON list file SunlandsCope.txt in the data
 * directory, shaped {"count":n,"User":[...]} with one object per patient. Patients are added
 * through UserModify (createPatient) or through the legacy UsrDetail form reached from
 * MainActivity (legacyPatient). Check records sit in usr/<name>.txt and usr/<name>_dat.txt, and
 * pictures in a folder named name plus profile number. Activities are built from captured intents,
 * and returned results are passed back with receiveResult. The static helpers here are reused by
 * ReportJobsTest.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Patient records: list and search, create, edit, delete, confirm, legacy form. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    @Before
    public void setUp() {
        TestHost.grantStorage();
        TestHost.agreed();
        // Language 0 gives the English texts asserted below.
        TestHost.language(0);
    }

    @Test
    public void listCountsAndSearchesThenOpensVideoOrProfile() throws Exception {
        createPatient("Alice", "13800000001");
        createPatient("Bob", "13900000009");
        // Only Bob gets a records file, with two checks. The header therefore reads two customers
        // and two checks, with Alice adding zero.
        write("usr/Bob.txt", "{\"count\":2,\"User\":[" + CHECK + "," + CHECK + "]}");
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.btn_usrmanager).performClick();
        UsrList list = Robolectric.buildActivity(UsrList.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("Customers:2 Checks:2", text(list, R.id.tv_top));
        // Each call waits for the filtered rows. An empty query shows every patient in stored
        // order.
        assertEquals("Alice,Bob", search(list, "", "Alice,Bob"));
        // Queries match the profile number, the name ignoring case ("bo" finds Bob) and the phone
        // number.
        assertEquals("Alice", search(list, patient(0).getString("profileNumber"), "Alice"));
        assertEquals("Bob", search(list, "bo", "Bob"));
        assertEquals("Alice", search(list, "13800000001", "Alice"));
        assertEquals("Bob", search(list, "2", "Bob"));

        ListView rows = list.findViewById(R.id.list_view);
        shadowOf(rows).populateItems();
        // After the last search only Bob is shown, so row 0 is Bob. The Video extra who is 1,
        // Bob's index in the full list, not the row position.
        rows.getChildAt(0).performClick();
        Intent video = next(list, Video.class);
        assertEquals(1, video.getIntExtra("fromPage", 0));
        assertEquals(1, video.getIntExtra("who", -1));
        // The arrow in the same row opens the profile screen for that same patient.
        rows.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
        assertEquals(1, next(list, UsrManage.class).getIntExtra("who", -1));
    }

    @Test
    public void listRowScrolledToTheEndOpensItsOwnPatient() throws Exception {
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Each patient is stored with the same keys createPatient writes, except
            // profileNumber.
            users.append(i == 0 ? "" : ",").append("{\"name\":\"P" + i + "\",\"sex\":\"F\",\"age\":\"19900506\","
                    + "\"phone\":\"1380000" + i + "\",\"address1\":\"\",\"address2\":\"\"}");
        }
        write("SunlandsCope.txt", "{\"count\":20,\"User\":[" + users + "]}");
        UsrList list = Robolectric.buildActivity(UsrList.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // Scrolling hands rows that left the top to the last patients.
        for (int i = 0; i < 40 && rows.getLastVisiblePosition() < 19; i++) {
            // Half-height steps with an idle after each let the list recycle rows. The loop is
            // capped at 40 steps in case the end is never reached.
            rows.scrollListBy(rows.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last child is now the row for position 19, so its click must use the position it was
        // last bound to.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertEquals(19, next(list, Video.class).getIntExtra("who", -1));
    }

    @Test
    public void profileFromListKeepsARecordFileItCannotRead() throws Exception {
        createPatient("Alice", "13800000001");
        // A partly written record file.
        File records = write("usr/Alice.txt", "{\"count\":1,\"User\":[" + CHECK.substring(0, 30));
        File inquiry = write("usr/Alice_dat.txt", "{}");
        UsrList list = Robolectric.buildActivity(UsrList.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
        // The profile still opens for patient 0. The unreadable records file and the inquiry file
        // must both survive.
        assertEquals(0, next(list, UsrManage.class).getIntExtra("who", -1));
        assertTrue(records.exists() && inquiry.exists());
    }

    @Test
    public void createNeedsNameAndPhoneAndStoresDatedProfileNumber() throws Exception {
        UsrList list = Robolectric.buildActivity(UsrList.class).setup().get();
        // The list's right button finishes the list and opens the empty form.
        list.findViewById(R.id.btn_right).performClick();
        assertTrue(list.isFinishing());
        UserModify form = Robolectric.buildActivity(UserModify.class, next(list, UserModify.class)).setup().get();
        // A new profile number is today's yyyyMMdd plus a four-digit serial, 0001 when the list is
        // empty.
        String number = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + "0001";
        assertEquals(number, text(form, R.id.tv_profile_number));

        form.findViewById(R.id.btn_save).performClick();
        // Name is checked before phone, and a refused save writes nothing.
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("Alice");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        // Opening UsrList has already created the list file with count 0.
        assertEquals("{\"count\":0,\"User\":[]}", read("SunlandsCope.txt"));

        ((EditText) form.findViewById(R.id.et_num)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address1)).setText("1 Main St");
        ((RadioButton) form.findViewById(R.id.rb_male)).setChecked(true);
        form.findViewById(R.id.et_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 shows as 05. The field shows yyyy-MM-dd and
        // the file stores yyyyMMdd.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-06", text(form, R.id.et_age));
        form.findViewById(R.id.btn_save).performClick();

        // The stored object keeps this key order. The male radio button stores "M", and an
        // untouched address2 is stored as "".
        assertEquals("{\"name\":\"Alice\",\"sex\":\"M\",\"age\":\"19900506\",\"phone\":\"13800000001\","
                + "\"address1\":\"1 Main St\",\"address2\":\"\",\"profileNumber\":\"" + number + "\"}",
                patient(0).toString());
        // A successful save from the list returns to UsrList.
        next(form, UsrList.class);
    }

    @Test
    public void editFromProfileShowsSavedDataAndNewProfileNumber() throws Exception {
        legacyPatient("Alice", "13800000001");
        UsrManage profile = profile(0);
        // A legacy-form patient carries the five-digit number "00001". With no reports, the report
        // title is hidden.
        assertEquals("00001", text(profile, R.id.tv_profile_number));
        assertEquals(View.GONE, profile.findViewById(R.id.tv_report_title).getVisibility());

        profile.findViewById(R.id.btn_modify).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        // fromPage 2 marks an edit started from the profile.
        assertEquals(2, edit.intent.getIntExtra("fromPage", 0));
        UserModify form = Robolectric.buildActivity(UserModify.class, edit.intent).setup().get();
        assertEquals("Alice", text(form, R.id.et_name));
        ((EditText) form.findViewById(R.id.et_num)).setText("13800000009");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        // Once the form's result is delivered, the profile shows the new phone and whatever
        // profile number the save stored.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals("13800000009", text(profile, R.id.et_num));
        assertEquals(patient(0).getString("profileNumber"), text(profile, R.id.tv_profile_number));
    }

    @Test
    public void deleteFromProfileRemovesEntryFilesAndFolder() throws Exception {
        createPatient("Alice", "13800000001");
        createPatient("Bob", "13900000002");
        UsrManage profile = profile(1);
        File records = new File(TestHost.dataDir(), "usr/Bob.txt");
        // createPatient itself creates the records file usr/<name>.txt.
        assertTrue(records.exists());
        File inquiry = write("usr/Bob_dat.txt", "{}");
        // The picture folder is named name plus profile number and holds a picture, so deleting
        // must remove a non-empty folder.
        File folder = write("Bob" + patient(1).getString("profileNumber") + "/20240102153000.jpg", "x").getParentFile();

        profile.findViewById(R.id.btn_modify).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        UserModify form = Robolectric.buildActivity(UserModify.class, edit.intent).setup().get();
        form.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The file is rewritten with count 1 and only the remaining patient.
        assertEquals("{\"count\":1,\"User\":[" + patient(0) + "]}", read("SunlandsCope.txt"));
        assertEquals("Alice", patient(0).getString("name"));
        assertFalse(records.exists() || inquiry.exists() || folder.exists());
        shadowOf(profile).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The profile's patient is gone, so on the result it moves on to the list.
        next(profile, UsrList.class);
    }

    @Test
    public void confirmOpensEditOrCheckRecordAndShowsTheEdit() throws Exception {
        createPatient("Alice", "13800000001");
        // create() alone is enough to reach the report button, with fromPage 1 and patient 0.
        Video video = Robolectric.buildActivity(Video.class, new Intent(TestHost.app(), Video.class)
                .putExtra("fromPage", 1).putExtra("who", 0)).create().get();
        video.findViewById(R.id.BtnReport).performClick();
        ActivityController<UsrConfirm> controller =
                Robolectric.buildActivity(UsrConfirm.class, next(video, UsrConfirm.class)).setup();
        UsrConfirm confirm = controller.get();
        assertEquals("Alice", text(confirm, R.id.tv_name));
        assertEquals(patient(0).getString("profileNumber"), text(confirm, R.id.tv_profile_number));

        confirm.findViewById(R.id.btn_add_check).performClick();
        Intent check = next(confirm, UserCheckRecord.class);
        // The check-record screen gets who 0 and fromPage "UsrConfirm".
        assertEquals(0, check.getIntExtra("who", -1));
        assertEquals("UsrConfirm", check.getStringExtra("fromPage"));
        confirm.findViewById(R.id.btn_modify).performClick();
        Intent modify = next(confirm, UserModify.class);
        // fromPage 3 marks an edit started from the confirm screen.
        assertEquals(3, modify.getIntExtra("fromPage", 0));

        UserModify form = Robolectric.buildActivity(UserModify.class, modify).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("Alicia");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        // The confirm screen is taken through stop and restart so it reloads the patient on return
        // and shows the edited name.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alicia", text(controller.get(), R.id.tv_name));
    }

    @Test
    public void legacyFormFromOldHomeAddsPatientAndKeepsProfileNumbers() throws Exception {
        createPatient("Alice", "13800000001");
        String number = patient(0).getString("profileNumber");
        legacyPatient("Bob", "13900000002");

        assertEquals(2, new JSONObject(read("SunlandsCope.txt")).getInt("count"));
        // The legacy form appends Bob without renumbering the patient already stored.
        assertEquals(number, patient(0).getString("profileNumber"));
        assertEquals("Bob", patient(1).getString("name"));
        assertEquals("13900000002", patient(1).getString("phone"));

        // A second patient with an existing name is refused with a toast even though the phone
        // differs, and the count stays 2.
        legacyPatient("Bob", "13900000003");
        assertEquals("该用户已经被注册", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new JSONObject(read("SunlandsCope.txt")).getInt("count"));
    }

    @Test
    public void newPatientAfterADeleteGetsAnUnusedProfileNumber() throws Exception {
        createPatient("Alice", "13800000001");
        createPatient("Bob", "13900000002");
        UserModify form = Robolectric.buildActivity(UserModify.class, new Intent(TestHost.app(), UserModify.class)
                .putExtra("who", 0).putExtra("fromPage", 1)).setup().get();
        // This form edits patient 0, so its delete removes the first entry.
        form.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        createPatient("Carol", "13700000003");

        assertEquals("Carol", patient(1).getString("name"));
        // After the delete the count is 1, so a number built as count+1 would be serial 0002,
        // which Bob already holds. Carol must get a number no remaining patient uses.
        assertNotEquals(patient(0).getString("profileNumber"), patient(1).getString("profileNumber"));
    }

    @Test
    public void newPatientIsAddedToAListWithAStaleCountAndAMissingKey() throws Exception {
        for (boolean legacy : new boolean[]{false, true}) {
            // The stored count says 3 but only two entries exist, and Bob lacks address2. Both
            // forms must still append at index 2 and store count 3.
            write("SunlandsCope.txt", "{\"count\":3,\"User\":[{\"name\":\"Alice\",\"sex\":\"F\",\"age\":\"\","
                    + "\"phone\":\"1\",\"address1\":\"\",\"address2\":\"\"},{\"name\":\"Bob\",\"sex\":\"M\","
                    + "\"age\":\"\",\"phone\":\"2\",\"address1\":\"\"}]}");
            // The list screen is opened against this file before adding.
            Robolectric.buildActivity(UsrList.class).setup();
            if (legacy) {
                legacyPatient("Carol", "13700000003");
            } else {
                createPatient("Carol", "13700000003");
            }

            assertEquals(3, new JSONObject(read("SunlandsCope.txt")).getInt("count"));
            assertEquals("Bob", patient(1).getString("name"));
            assertEquals("Carol", patient(2).getString("name"));
            assertEquals("13700000003", patient(2).getString("phone"));
        }
    }

    @Test
    public void legacyFormSavesAfterALateGrantAndShowsAFailedWrite() throws Exception {
        createPatient("Alice", "13800000001");
        String number = patient(0).getString("profileNumber");
        // Image read access is denied while the legacy form opens and granted before save. The
        // save must still go through.
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        UsrDetail form = Robolectric.buildActivity(UsrDetail.class).setup().get();
        TestHost.grantStorage();
        ((EditText) form.findViewById(R.id.et_name)).setText("Bob");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(2, new JSONObject(read("SunlandsCope.txt")).getInt("count"));
        assertEquals(number, patient(0).getString("profileNumber"));
        assertEquals("Bob", patient(1).getString("name"));

        String stored = read("SunlandsCope.txt");
        File list = new File(TestHost.dataDir(), "SunlandsCope.txt");
        // A directory in place of the list file makes the next save fail.
        assertTrue(list.delete() && list.mkdir());
        form = legacyPatient("Carol", "13700000003");
        assertEquals("保存失败，请检查权限", ShadowToast.getTextOfLatestToast());
        // A failed write shows a toast and keeps the form open for another try.
        assertFalse(form.isFinishing());
        // The file can be written again; the user corrects the name and saves once more.
        assertTrue(list.delete());
        write("SunlandsCope.txt", stored);
        ((EditText) form.findViewById(R.id.et_name)).setText("Dave");
        // The retry saves from the same form, so only Dave is added at index 2 and Carol never
        // was.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(3, new JSONObject(read("SunlandsCope.txt")).getInt("count"));
        assertEquals("Dave", patient(2).getString("name"));
    }

    /** One check record as UserCheckRecord writes it. */
    static final String CHECK = "{\"drug\":\"\",\"result\":\"\",\"operator\":\"\",\"image\":\"\","
            + "\"checktime\":\"2024-01-02 15:30:00\",\"selected\":false}";

    /** Adds a patient through the app's form (UserModify, who -1, from the list). */
    static void createPatient(String name, String phone) {
        // who -1 asks for a new patient. No age or sex is set, so those fields keep the form's
        // defaults.
        UserModify form = Robolectric.buildActivity(UserModify.class, new Intent(TestHost.app(), UserModify.class)
                .putExtra("who", -1).putExtra("fromPage", 1)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_num)).setText(phone);
        form.findViewById(R.id.btn_save).performClick();
    }

    /** Adds a patient through the legacy form, opened from the old home's "user info" tile. */
    static UsrDetail legacyPatient(String name, String phone) {
        // Each call builds a fresh old-style home to reach the legacy form.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.item_4).performClick();
        UsrDetail form = Robolectric.buildActivity(UsrDetail.class, next(home, UsrDetail.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_num)).setText(phone);
        form.findViewById(R.id.btn_save).performClick();
        return form;
    }

    static UsrManage profile(int who) {
        // who is the patient's index in the User array.
        return Robolectric.buildActivity(UsrManage.class,
                new Intent(TestHost.app(), UsrManage.class).putExtra("who", who)).setup().get();
    }

    static JSONObject patient(int index) throws Exception {
        // Reads the file straight from disk, so the result shows what the app last wrote.
        return new JSONObject(read("SunlandsCope.txt")).getJSONArray("User").getJSONObject(index);
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(TestHost.dataDir(), path).toPath()), StandardCharsets.UTF_8);
    }

    static File write(String path, String text) throws Exception {
        File file = new File(TestHost.dataDir(), path);
        // Parent folders are created so paths like usr/... or a picture folder work. An existing
        // file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a query; the filter runs on its own thread, so waits until the rows match or time is up. */
    static String search(UsrList list, String query, String expected) throws InterruptedException {
        ((EditText) list.findViewById(R.id.et_search)).setText(query);
        // The filtered adapter is read after each idle. Up to 100 rounds of 20 ms gives about two
        // seconds. The last joined names are returned, so a failing assert shows the rows actually
        // present.
        ListAdapter rows = ((ListView) list.findViewById(R.id.list_view)).getAdapter();
        String names = null;
        for (int i = 0; i < 100 && !expected.equals(names); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < rows.getCount(); r++) {
                sb.append(r == 0 ? "" : ",").append(rows.getItem(r));
            }
            names = sb.toString();
        }
        return names;
    }
}
