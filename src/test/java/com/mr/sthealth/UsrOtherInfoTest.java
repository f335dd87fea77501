/*
 * Tests the colposcopy form screen end to end against files on Robolectric's external storage.
 * setUp writes a one-patient list and a check record of two real JPEGs, the first one selected.
 * The test fills form fields found through view tags, saves, then checks the written JSON, the
 * preview texts and the report PNG. Reopening the form with and without skipLoadInquiry shows
 * whether saved answers come back. A second test calls the report formatter directly with the
 * Chinese setting.
 */
package com.mr.sthealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

/** Colposcopy form (UsrOtherInfo): saved JSON, reload, report preview and report PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsrOtherInfoTest {

    /**
     * Patient photo folder, named from the name and profile number in the patient list. The photos
     * are written here, and the report PNG is looked for here.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        TestHost.language(0);
        File root = TestHost.dataDir();
        // The patient's name and profileNumber here match the folder name set just below.
        write(new File(root, "SunlandsCope.txt"), "{\"count\":1,\"User\":[{\"name\":\"Lily\",\"sex\":\"F\","
                + "\"age\":\"19900101\",\"phone\":\"1\",\"address1\":\"\",\"address2\":\"\",\"profileNumber\":\"202501010001\"}]}");
        folder = new File(root, "Lily202501010001");
        // As UserCheckRecord writes it: the first photo ticked, the second not.
        write(new File(root, "usr/Lily.txt"), "{\"count\":2,\"User\":[" + record(photo("20250101120000.jpg"), true)
                + "," + record(photo("20250101120100.jpg"), false) + "]}");
    }

    @Test
    public void formSavesJsonShowsEnglishReportWritesPngAndReloads() throws Exception {
        // skipLoadInquiry makes the form start empty. The signature field must still come up as
        // sam, though the doctor extra is empty.
        UsrOtherInfo form = Robolectric.buildActivity(UsrOtherInfo.class, fromCheckRecord(true)).setup().get();
        assertEquals("sam", ((EditText) form.findViewById(R.id.etDoctorSignature)).getText().toString());
        ((EditText) field(form, "diag_primary")).setText("LSIL/CIN1");
        ((CheckBox) field(form, "bx_vag_left_wall")).setChecked(true);
        // Radio buttons are found by their stored value; moderate must be saved under sec_amt.
        radio(form, "moderate").setChecked(true);
        // Saving must write usr/Lily_dat.txt next to the check record and fill the preview checked
        // below.
        form.findViewById(R.id.btn_save_bottom).performClick();

        JSONObject saved = new JSONObject(new String(Files.readAllBytes(
                new File(TestHost.dataDir(), "usr/Lily_dat.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("LSIL/CIN1", saved.getString("diag_primary"));
        assertEquals("moderate", saved.getString("sec_amt"));
        assertTrue(saved.getBoolean("bx_vag_left_wall"));

        ViewGroup preview = form.findViewById(R.id.pdf_preview);
        assertEquals("Name: Lily", text(preview, R.id.tvName));
        String before = text(preview, R.id.tvColposcopyDetailBefore);
        assertTrue(before, before.contains("Amount: Moderate") && before.contains("Vagina: Left lateral wall"));
        // With only the first of the two records ticked, only the first picture slot may be
        // visible.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.report_pic1).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.report_pic2).getVisibility());

        // The report name is twelve digits, an underscore and the primary diagnosis with the slash
        // dropped, so LSIL/CIN1 gives a name ending in _LSILCIN1.png. The image is 1240 pixels
        // wide.
        form.findViewById(R.id.btn_save_report).performClick();
        File[] pngs = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        assertTrue(pngs[0].getName(), pngs[0].getName().matches("\\d{12}_LSILCIN1\\.png"));
        assertEquals(1240, BitmapFactory.decodeFile(pngs[0].getPath()).getWidth());

        // Without skipLoadInquiry the saved answers come back. With it, the primary diagnosis
        // stays empty even though the data file exists.
        UsrOtherInfo reloaded = Robolectric.buildActivity(UsrOtherInfo.class, fromCheckRecord(false)).setup().get();
        assertEquals("LSIL/CIN1", ((EditText) field(reloaded, "diag_primary")).getText().toString());
        assertTrue(((CheckBox) field(reloaded, "bx_vag_left_wall")).isChecked());
        assertTrue(radio(reloaded, "moderate").isChecked());
        UsrOtherInfo skipped = Robolectric.buildActivity(UsrOtherInfo.class, fromCheckRecord(true)).setup().get();
        assertEquals("", ((EditText) field(skipped, "diag_primary")).getText().toString());
    }

    @Test
    public void chineseGroupLabelsTakeNoSpaceAfterTheFullWidthColon() throws Exception {
        JSONObject form = new JSONObject().put("sec_amt", "moderate").put("bx_vag_left_wall", true);
        // Language 1 chooses the Chinese labels. The value must follow the full-width colon
        // directly, with no space.
        String text = ColposcopyFormReportFormatter.formatBeforeOrientationMap(form, 1);
        assertTrue(text, text.contains("分泌物量：中") && text.contains("阴道：左侧壁"));
    }

    /** The extras UserCheckRecord's save passes; without skipLoadInquiry when skip is false. */
    private static Intent fromCheckRecord(boolean skip) {
        // checktime is the current moment in the default date-time format.
        Intent it = new Intent(TestHost.app(), UsrOtherInfo.class);
        it.putExtra("who", 0).putExtra("name", "Lily").putExtra("doctor", "").putExtra("fromPage", "UserCheckRecord")
                .putExtra("checktime", DateFormat.getDateTimeInstance().format(new Date()));
        if (skip) {
            it.putExtra("skipLoadInquiry", true);
        }
        return it;
    }

    private static View field(Activity a, String key) {
        // Form fields carry their JSON key as a tag under colposcopy_field_key, so lookup goes by
        // key, not by view id.
        return find(a.getWindow().getDecorView(), R.id.colposcopy_field_key, key);
    }

    /** Radio values are unique across the form's groups. */
    private static RadioButton radio(Activity a, String value) {
        return (RadioButton) find(a.getWindow().getDecorView(), R.id.colposcopy_radio_store, value);
    }

    /**
     * Depth-first search that returns the first view whose tag under tagKey equals value, or null
     * if none does. A view with no tag never matches, because value.equals(null) is false.
     */
    private static View find(View v, int tagKey, String value) {
        if (value.equals(v.getTag(tagKey))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), tagKey, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 320 by 180 magenta JPEG into the patient folder, making the folder first, and
     * returns its full path for a record's image field.
     */
    private String photo(String name) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        Bitmap bmp = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /**
     * One check-record entry as JSON text, with selected written as a bare true or false.
     */
    private static String record(String image, boolean selected) {
        return "{\"drug\":\"\",\"result\":\"\",\"operator\":\"\",\"image\":\"" + image
                + "\",\"checktime\":\"2025-01-01 12:00:00\",\"selected\":" + selected + "}";
    }

    private static void write(File f, String text) throws Exception {
        // Parent folders are made first, so files under usr/ can be written on a fresh storage
        // root.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
