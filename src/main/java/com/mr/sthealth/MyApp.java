package com.mr.sthealth;

import android.app.Application;
import android.util.Log;

/**
 * The application object. Work that may only start after the user has agreed to the privacy policy
 * runs in initAfterPrivacyAgreed, once per process: at start-up when consent is already stored, or
 * right after the user agrees (PrivacyPolicyActivity, LoginActivity).
 */
public class MyApp extends Application {

    private static MyApp sInstance;
    private static boolean sInitialized = false;

    /** The running application, or null before onCreate. */
    public static MyApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (PrivacyConsent.hasAgreed(this)) {
            initAfterPrivacyAgreed();
        }
    }

    /** Called on the UI thread each time consent is given; only the first call does the work. */
    public static void initAfterPrivacyAgreed() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        Log.i("iMVR", "MyApp: privacy agreed, initialised");
    }
}
