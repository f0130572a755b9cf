/*
 * A process-wide source for the app and device fields sent with requests. init builds the single
 * instance around the application context and app id. getInstance returns whatever init last
 * stored, so it is null until init runs. Almost every getter queries the system, the package
 * manager, preferences or AdConfig at the moment of the call, so values can change between calls.
 * The telephony lookups fall back to empty strings when the service is unavailable.
 */
package com.talmevex.adsdk.base.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.base.common.appsflyer.AppsFlyerUidReader;
import com.talmevex.adsdk.base.common.device.DeviceUtils;
import com.talmevex.adsdk.base.common.utils.AndroidUtils;
import com.talmevex.adsdk.base.common.utils.SystemResources;
import com.talmevex.adsdk.controller.config.AdConfig;

import java.util.Locale;

/**
 * The app and device fields that every request carries, read from the system when asked.
 */
public final class DeviceInfo {

    /**
     * Volatile, so a thread calling getInstance sees the instance that another thread stored in
     * init.
     */
    private static volatile DeviceInfo instance;

    @NonNull
    private final Context context;
    private final String appId;

    private DeviceInfo(@NonNull Context context, String appId) {
        // The application context is kept, so a passed activity is not held for the life of the
        // process.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public static synchronized DeviceInfo init(@NonNull Context context, String appId) {
        // Every init replaces the previous instance; references taken earlier keep their own
        // context and app id.
        instance = new DeviceInfo(context, appId);
        return instance;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPkgName() {
        return context.getPackageName();
    }

    public String getPkgVersion() {
        return AndroidUtils.getVersionName(context);
    }

    public int getPkgCode() {
        return AndroidUtils.getVersionCode(context);
    }

    public String getOsName() {
        return "android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion() {
        return Talmevex.getSDKVersion();
    }

    public String getUid() {
        return AppsFlyerUidReader.getAppsFlyerUid(context);
    }

    public String getIfa() {
        // The advertising id and limit-tracking value come from AdConfig's pref store, while the
        // Fire variants below read the same fields from its file store.
        return AdConfig.getInstance().getPrefStore().advertisingId;
    }

    public String getLmtTracking() {
        return AdConfig.getInstance().getPrefStore().limitAdTracking;
    }

    public String getFireAdId() {
        return AdConfig.getInstance().getFileStore().advertisingId;
    }

    public String getFireLmtTracking() {
        return AdConfig.getInstance().getFileStore().limitAdTracking;
    }

    public String getDeviceId() {
        // The ANDROID_ID secure setting, read again on every call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOsLang() {
        return Locale.getDefault().getLanguage();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Physical pixels, width first; for example "1080x2400" on a portrait screen of that size.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public int getDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public long getMemory() {
        return SystemResources.getTotalMemory(context);
    }

    public long getFreeMemory() {
        return SystemResources.getAvailableMemory(context);
    }

    /**
     * True when the app runs on the Unity engine.
     */
    public boolean isUnity() {
        try {
            // Only the presence of the class is tested, and any Throwable, including a linkage
            // error, means false.
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getInstallChannel() {
        return AndroidUtils.getInstallerPackageName2(context, context.getPackageName());
    }

    public long getAppUpdateTime() {
        return AndroidUtils.getLastUpdateTime(context, context.getPackageName());
    }

    /**
     * The country the server config assigned.
     */
    public String getCountry() {
        return AdConfig.getInstance().getCountry();
    }

    public String getSystemCountry() {
        // The default locale's country code, which is "" when that locale has none.
        return Locale.getDefault().getCountry();
    }

    public String getNetworkCountry() {
        TelephonyManager telephony = telephony();
        // The ISO country code of the network the device is registered on, or "" without a
        // telephony service.
        return telephony == null ? "" : telephony.getNetworkCountryIso();
    }

    public String getSimCountry() {
        TelephonyManager telephony = telephony();
        return telephony == null ? "" : telephony.getSimCountryIso();
    }

    public String getIsp() {
        TelephonyManager telephony = telephony();
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public String getTimezone() {
        return AndroidUtils.getTimeZoneName();
    }

    public String getAbTestIds() {
        return AdConfig.getInstance().getAbTestIds();
    }

    public int getNetwork() {
        return DeviceUtils.getNetworkType(context);
    }

    private TelephonyManager telephony() {
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
