/*
 * Turns tapsell.host.* system properties into the app's starting state. apply edits the package's
 * meta-data through the shadow package manager, merges config values into the SDK's sdk-config
 * preference, writes stored maps as preferences and sets the installer. device gives the device an
 * Android id and an online Wi-Fi network. clear removes every such property. Properties are read
 * at each apply, so they must be set before the application is created.
 */
package ir.tapsell.mediation.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Properties;

/**
 * The settings of one run of the host app, given as system properties:
 * {@code tapsell.host.meta.<name>} replaces a manifest meta-data value, and
 * {@code tapsell.host.config.<key>} is stored in the SDK's config (JSON values), and
 * {@code tapsell.host.stored.<name>} is the SDK's stored map of that name (a JSON object), as a
 * settings store would have them at app start.
 */
public final class HostSettings {
    /**
     * The part after each prefix is the name. For example, tapsell.host.meta.foo affects meta-data
     * key foo.
     */
    public static final String META = "tapsell.host.meta.";
    public static final String CONFIG = "tapsell.host.config.";
    public static final String STORED = "tapsell.host.stored.";
    /** The package that installed the app. */
    public static final String INSTALLER = "tapsell.host.installer";
    // Where the SDK keeps its config (TapsellStorage, CoreConfig).
    private static final String STORE = "tapsell_mediation_store";
    /**
     * The whole config is one JSON object string under this key in STORE.
     */
    private static final String SDK_CONFIG = "sdk-config";

    private HostSettings() {
    }

    public static void apply(Context context) {
        Properties properties = System.getProperties();
        try {
            // Uses the shadow's internal mutable package info, so the edits below change the
            // meta-data the package manager reports.
            ApplicationInfo info = Shadows.shadowOf(context.getPackageManager())
                    .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
            SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            // Starts from the config already stored, so earlier keys stay unless a property
            // overrides them.
            JSONObject config = new JSONObject(store.getString(SDK_CONFIG, "{}"));
            boolean configChanged = false;
            for (String name : properties.stringPropertyNames()) {
                String value = properties.getProperty(name);
                if (name.startsWith(META)) {
                    if (info.metaData == null) {
                        info.metaData = new Bundle();
                    }
                    String key = name.substring(META.length());
                    // "true" and "false" become booleans, and an empty value removes the key.
                    // Anything else, numbers included, is stored as a string.
                    if (value.equals("true") || value.equals("false")) {
                        info.metaData.putBoolean(key, Boolean.parseBoolean(value));
                    } else if (value.isEmpty()) {
                        info.metaData.remove(key);
                    } else {
                        info.metaData.putString(key, value);
                    }
                } else if (name.startsWith(CONFIG)) {
                    // Wrapping the value as {"v":VALUE} parses it as a JSON value. config.n=5
                    // stores the number 5, config.s="a" the string a, and config.o={"k":1} an
                    // object. Unparsable text raises JSONException.
                    config.put(name.substring(CONFIG.length()), new JSONObject("{\"v\":" + value + "}").get("v"));
                    configChanged = true;
                } else if (name.startsWith(STORED)) {
                    // commit writes synchronously, so the map is stored before the providers read
                    // it. It replaces any entry of the same name.
                    store.edit().putString(name.substring(STORED.length()), value).commit();
                }
            }
            String installer = properties.getProperty(INSTALLER);
            if (installer != null) {
                Shadows.shadowOf(context.getPackageManager())
                        .setInstallSourceInfo(context.getPackageName(), installer, installer);
            }
            if (configChanged) {
                // Written once after the loop, and only when some config property was seen.
                store.edit().putString(SDK_CONFIG, config.toString()).commit();
            }
        } catch (JSONException e) {
            // Malformed config JSON surfaces as IllegalArgumentException, with the JSONException
            // as its cause.
            throw new IllegalArgumentException("Invalid host config setting", e);
        }
    }

    /**
     * The device: it has an Android id, and it is online (its active network is a validated
     * internet network, as WorkManager's network constraint reads it).
     */
    public static void device(Context context) {
        // The same fixed Android id is set on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5E2F9A0C7B1D4E63");
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Attaches the capabilities to the current active network, so queries for it report
        // validated, unrestricted internet over Wi-Fi.
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Forgets the settings of a run. */
    public static void clear() {
        // stringPropertyNames returns a separate set of names, so properties can be cleared inside
        // the loop.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(META) || name.startsWith(CONFIG) || name.startsWith(STORED) || name.equals(INSTALLER)) {
                System.clearProperty(name);
            }
        }
    }
}
