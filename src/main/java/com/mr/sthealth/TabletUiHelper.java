/*
 * Treats the device as a tablet when its smallest screen width is at least 600dp, and uses that to
 * lock phones to portrait while letting tablets rotate to any orientation.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Whether a screen is large enough to use tablet layout rules (sw600dp).
 */
public final class TabletUiHelper {
    /**
     * Compared with smallestScreenWidthDp, which does not change with rotation, so a device gets
     * the same phone or tablet result in either orientation.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private TabletUiHelper() {
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        Configuration cfg = context.getResources().getConfiguration();
        return cfg.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    /**
     * Default orientation: phones always portrait; tablets follow the sensor in any orientation.
     */
    public static void applyPhoneOrTabletOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the current configuration, so the result changes after rotation; a null context counts
     * as not landscape.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
