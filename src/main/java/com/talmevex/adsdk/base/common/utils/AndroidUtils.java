/*
 * Static helpers that query the package manager, the clipboard, the time zone, the view hierarchy
 * and permissions. Most of them catch exceptions and turn failure into a fallback value (empty
 * string, 0, null, false or a status code), so callers must check results instead of expecting
 * exceptions. The methods share no state; the two version getters are synchronized on the class.
 */
package com.talmevex.adsdk.base.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.TimeZone;

public final class AndroidUtils {
    /**
     * Returns "" both when the lookup fails and when the version name is empty.
     */
    public static synchronized String getVersionName(Context context) {
        try {
            String pkg = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static synchronized int getVersionCode(Context context) {
        try {
            // A result of 0 means the lookup failed, but it looks the same as a real version code
            // of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 for an empty name or an unknown package; only NameNotFoundException is caught, so
     * other exceptions from the package manager propagate.
     */
    public static long getLastUpdateTime(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Nullable
    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        try {
            // GET_META_DATA makes the returned info carry the package's meta-data; any failure
            // yields null.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getInstallerPackageName2(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        String installerPackageName;
        try {
            // API 30 and later use getInstallSourceInfo, earlier levels use
            // getInstallerPackageName; a null from either is mapped to "" on the return line.
            if (Build.VERSION.SDK_INT >= 30) {
                installerPackageName = context.getPackageManager().getInstallSourceInfo(packageName).getInstallingPackageName();
            } else {
                installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            }
        } catch (Exception e) {
            installerPackageName = "";
        }
        return installerPackageName != null ? installerPackageName : "";
    }

    public static boolean copyToClipboard(Context context, String text) {
        // Any failure, including a null clipboard service, yields false instead of an exception.
        try {
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tri-state result: -1 for a null context or null info, 1 when the package is found, 0 when
     * the lookup throws (for example, for an unknown package name).
     */
    public static int isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            if (packageInfo != null) {
                return 1;
            }
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return the short English display name of the default time zone, or an empty string on failure
     */
    public static String getTimeZoneName() {
        try {
            // daylight=false selects the standard-time short name, and Locale.ENGLISH keeps the
            // text independent of the device language.
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
        } catch (AssertionError ae) {
            return "";
        }
    }

    @Nullable
    public static Activity getActivity(@NonNull View originView) {
        View view = originView;
        int viewIntegrityCount = 0;
        int viewConformity = 0;

        do {
            if (viewIntegrityCount >= 10000) {
                return null;
            }

            if (view == null) {
                return null;
            }

            try {
                Context viewContext = view.getContext();

                if (viewContext instanceof Activity) {
                    return (Activity) viewContext;
                }

                ViewParent parentView = view.getParent();
                view = parentView instanceof View ? (View) parentView : null;
                // The loop flag is 1 while the parent is a View, so the do-while continues; 0 ends
                // the walk with null.
                viewConformity = parentView instanceof View ? 1 : 0;
                ++viewIntegrityCount;
            } catch (Exception exception1) {
                return null;
            }
        } while (viewConformity != 0);

        return null;
    }

    public static boolean hasPermission(Context context, String permission) {
        // 0 equals PackageManager.PERMISSION_GRANTED, checked for this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
    }
}
