package com.mr.sthealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's part in tests: what the phone and its user have done before the app runs. Storage is
 * mounted, the storage permissions and all-files access are granted as a user grants them in the
 * system settings, and earlier consent to the privacy policy is on record.
 */
final class TestHost {

    private TestHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Mounts external storage and grants what a user grants; call before an activity is built. */
    static void grantStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A storage volume, which Environment.isExternalStorageManager() looks up.
        ShadowEnvironment.addExternalDir("emulated");
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The user agreed to the privacy policy on an earlier start. */
    static void agreed() {
        app().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_agreed", true).putBoolean("isFirstInstall", false).commit();
    }

    /** Sets prefs sthealthconf/language: 0 English, 1 Chinese. */
    static void language(int language) {
        app().getSharedPreferences("sthealthconf", Context.MODE_PRIVATE).edit()
                .putInt("language", language).commit();
    }

    /** The app's data folder, Download/SunlandsCope on external storage. */
    static File dataDir() {
        return new File(Environment.getExternalStorageDirectory(), "Download/SunlandsCope");
    }
}
