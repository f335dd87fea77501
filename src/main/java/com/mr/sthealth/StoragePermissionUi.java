/*
 * Shows a dialog about a missing storage or all-files permission in English or Chinese, and its
 * positive button opens the matching system settings screen. showNeedsPermissionDialog picks the
 * title, message and button text from the english flag and the Kind. Its click listener then
 * chooses between the all-files access screen and the app details page. Each settings launch
 * catches a failed startActivity and falls back to a less specific screen, ending in a short toast
 * when even the app details page cannot open.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared messaging for broken / missing storage or all-files permission.
 */
public final class StoragePermissionUi {

    /**
     * Selects which permission the dialog describes; ALL_FILES_ACCESS also changes which settings
     * screen the positive button opens, but only on Android 11 (API 30) and above.
     */
    public enum Kind {
        STORAGE,
        ALL_FILES_ACCESS
    }

    private StoragePermissionUi() {
    }

    /**
     * Builds and shows the dialog at once, so it needs a live activity on the UI thread; english
     * true gives English text and false gives Chinese text.
     */
    public static void showNeedsPermissionDialog(
            @NonNull final AppCompatActivity activity,
            final boolean english,
            @NonNull final Kind kind) {
        final String title;
        final String message;
        final String positive;
        // The cancel button gets no listener, so pressing it only dismisses the dialog.
        final String negative = english ? "Cancel" : "取消";
        if (english) {
            if (kind == Kind.STORAGE) {
                title = "Storage permission needed";
                message = "Storage permission is not granted. "
                        + "Tap \"Open settings\" to open this app's info page, then enable Storage under Permissions. "
                        + "If it still fails, uninstall and reinstall this app and grant all permissions when prompted.";
            } else {
                title = "All files access needed";
                message = "On Android 11+ this app needs \"All files access\" to read/write archives. "
                        + "Tap \"Open settings\" to open the system screen for this app. "
                        + "If it still fails, uninstall and reinstall and grant all permissions when prompted.";
            }
            positive = "Open settings";
        } else {
            if (kind == Kind.STORAGE) {
                title = "需要存储权限";
                message = "尚未授予存储权限，无法保存档案。"
                        + "请点击「去设置」打开本应用信息页，在「权限」中开启存储相关权限；"
                        + "若仍无法使用，可卸载本应用后重新安装，并在安装时授予全部权限。";
            } else {
                title = "需要「所有文件访问」权限";
                message = "Android 11 及以上需要为本应用开启「所有文件访问」，才能正常读写档案。"
                        + "请点击「去设置」跳转系统设置并开启；若仍无法使用，可卸载重装并在安装时授予全部权限。";
            }
            positive = "去设置";
        }

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The per-app all-files settings screen exists only from API 30, so for
                        // STORAGE or on older devices the regular app details page is opened
                        // instead.
                        if (kind == Kind.ALL_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            openManageAllFilesAccess(activity, english);
                        } else {
                            openAppDetailsSettings(activity, english);
                        }
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    private static void openAppDetailsSettings(@NonNull Activity activity, boolean english) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the details screen at this app rather than at a general app
            // list.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, english ? "Unable to open settings" : "无法打开设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries three screens in turn: this app's own all-files switch, then the system-wide all-files
     * list without package data, then the app details page, whose own failure ends in a toast.
     */
    private static void openManageAllFilesAccess(@NonNull Activity activity, boolean english) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            } catch (Exception e2) {
                openAppDetailsSettings(activity, english);
            }
        }
    }
}
