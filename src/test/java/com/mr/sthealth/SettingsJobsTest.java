/*
 * Tests the settings screen's jobs. These include saving the report header in the conf()
 * preferences under "usr" and "doctor", switching language (which recreates the screen), zip
 * backup and import of the data folder, opening the bundled manual through a FileProvider,
 * withdrawing privacy consent, and the dialog that sends the user to a storage settings screen.
 * Backup and import run off the main thread, so awaitToasts polls for their result toasts. Dialog
 * buttons are pressed through click, which idles the main looper so queued work runs before any
 * assertion.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.conf;
import static com.mr.sthealth.StartupJobsTest.next;
import static com.mr.sthealth.StartupJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Settings jobs: language, report header, backup and import, help, privacy, permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        TestHost.grantStorage();
        TestHost.agreed();
    }

    @Test
    public void reportHeaderSavedThenLanguageChangeKeepsItAndRecreatesInEnglish() {
        // commit writes the header values at once, before the header screen reads them.
        conf().edit().putString("usr", "Old Clinic").putString("doctor", "Dr Old").commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // With no language set, the screen starts with its Chinese title.
        assertEquals("设置", text(settings, R.id.tv_title));
        settings.item_report_header.performClick();
        ReportHeaderSettingActivity header = Robolectric.buildActivity(ReportHeaderSettingActivity.class,
                next(settings, ReportHeaderSettingActivity.class)).setup().get();
        EditText name = header.findViewById(R.id.et_report_header);
        EditText doctor = header.findViewById(R.id.et_doctor_name);
        assertEquals("Old Clinic", name.getText().toString());
        assertEquals("Dr Old", doctor.getText().toString());
        // Surrounding spaces are trimmed when saved.
        name.setText(" City Hospital ");
        doctor.setText("Dr Wang");
        header.findViewById(R.id.btn_report_header_save).performClick();
        assertEquals("City Hospital", conf().getString("usr", null));
        assertEquals("Dr Wang", conf().getString("doctor", null));

        settings.item_language.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog needs the English option selected and then OK. Only then is language 0
        // stored.
        dialog.findViewById(R.id.english).performClick();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, conf().getInt("language", 1));
        // Changing language must leave the header values untouched.
        assertEquals("City Hospital", conf().getString("usr", null));
        assertEquals("Dr Wang", conf().getString("doctor", null));
        // The controller now holds a new activity instance, so the screen was recreated instead of
        // only relabelled.
        assertTrue(controller.get() != settings);
        assertEquals("Settings", text(controller.get(), R.id.tv_title));
        TypedValue back = new TypedValue();
        controller.get().getResources().getValue(R.drawable.n_return, back, true);
        // The resolved file path for n_return must come from an en-qualified drawable folder. The
        // path is the failure message.
        assertTrue(back.string.toString(), back.string.toString().contains("drawable-en-"));
    }

    @Test
    public void reportHeaderDeleteClearsBoth() {
        ReportHeaderSettingActivity header = Robolectric.buildActivity(ReportHeaderSettingActivity.class).setup().get();
        // Delete stores empty strings rather than removing the keys, because the null default is
        // never returned.
        header.findViewById(R.id.btn_report_header_delete).performClick();
        assertEquals("", conf().getString("usr", null));
        assertEquals("", conf().getString("doctor", null));
        assertEquals("", text(header, R.id.et_report_header));
    }

    @Test
    public void backupThenImportRestoresTheDataFolder() throws Exception {
        File data = TestHost.dataDir();
        // A picture in a patient folder plus the list file are the data that must survive the
        // round trip.
        File photo = new File(data, "张三00001/20240102030405.jpg");
        File users = new File(data, "SunlandsCope.txt");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(users.toPath(), "[{\"name\":\"张三\"}]".getBytes(StandardCharsets.UTF_8));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.item_backup.performClick();
        awaitToasts(1);
        assertEquals("备份完成！", ShadowToast.getTextOfLatestToast());
        // The backup zip is written beside the data folder, in its parent.
        assertTrue(new File(data.getParentFile(), "SunlandsCope_backup.zip").isFile());

        Files.delete(photo.toPath());
        Files.write(users.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        settings.item_import.performClick();
        // Import asks for confirmation first.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The backup toast is already counted, so import is awaited as the second toast.
        awaitToasts(2);
        assertEquals("导入完成！", ShadowToast.getTextOfLatestToast());
        // Both the deleted picture and the overwritten list come back byte for byte.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(photo.toPath()));
        assertEquals("[{\"name\":\"张三\"}]", new String(Files.readAllBytes(users.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void importWithoutBackupTellsAndLeavesDataAlone() throws Exception {
        File users = new File(TestHost.dataDir(), "SunlandsCope.txt");
        users.getParentFile().mkdirs();
        Files.write(users.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.item_import.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // With no backup zip only one toast appears, and the data file keeps its content.
        awaitToasts(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未找到备份文件"));
        assertEquals("[]", new String(Files.readAllBytes(users.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void helpOpensTheBundledManualThroughTheFileProvider() throws Exception {
        TestHost.language(0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.item_help.performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        // The manual opens as a PDF view intent with read permission granted on its content URI.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        assertEquals("com.mr.sthealth.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/help.pdf"));
        // The asset is copied to help.pdf in the external cache, and that copy must equal the
        // asset's bytes.
        File copy = new File(settings.getExternalCacheDir(), "help.pdf");
        try (InputStream in = settings.getAssets().open("help.pdf")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void privacyReviewDisagreeWithdrawsConsent() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.item_privacy.performClick();
        Intent review = next(settings, PrivacyPolicyActivity.class);
        // Reached from settings, the policy screen is not in first-launch mode.
        assertFalse(review.getBooleanExtra("fromFirstLaunch", false));
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, review).setup().get();
        policy.findViewById(R.id.btn_cancel).performClick();
        // Cancel withdraws the stored agreement and closes the policy screen.
        assertFalse(PrivacyConsent.hasAgreed(policy));
        assertTrue(policy.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without consent, the login screen sends the user to the policy screen in first-launch
        // mode.
        assertTrue(next(login, PrivacyPolicyActivity.class).getBooleanExtra("fromFirstLaunch", false));
    }

    @Test
    public void storagePermissionDialogOpensTheMatchingSettingsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The all-files kind names its dialog for all-files access, and OK opens that permission
        // screen for this package.
        StoragePermissionUi.showNeedsPermissionDialog(activity, true, StoragePermissionUi.Kind.ALL_FILES_ACCESS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All files access needed", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, all.getAction());
        assertEquals("package:com.mr.sthealth", all.getDataString());

        // The storage kind's OK opens the app details settings screen for this package instead.
        StoragePermissionUi.showNeedsPermissionDialog(activity, false, StoragePermissionUi.Kind.STORAGE);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.mr.sthealth", details.getDataString());
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs work the button press queued, including the dialog's own listener dispatch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the worker thread of backup/import finish and its result reach the UI thread. */
    private static void awaitToasts(int count) throws InterruptedException {
        // Polls up to 400 times at 25 ms, about ten seconds, idling each time so results posted by
        // the worker thread are shown.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact count makes an extra toast fail too, not only a missing one.
        assertEquals(count, ShadowToast.shownToastCount());
    }
}
