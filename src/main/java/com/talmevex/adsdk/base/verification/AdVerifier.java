/*
 * Base class for measurement-script verifiers. Subclasses supply the script source, its checks and
 * version storage, while this class filters loaded content and logs and records the version. The
 * script and loaded fields are volatile, so a load on one thread is seen by others.
 * shouldLoadScript stays true while loaded is false.
 */
package com.talmevex.adsdk.base.verification;

import android.content.Context;
import android.text.TextUtils;

import com.talmevex.adsdk.base.common.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A measurement script that is loaded once and injected into ad pages. The script names its
 * version as {@code "version":"x.y"}; a new version is stored when it is loaded.
 */
public abstract class AdVerifier {

    /**
     * Captures the quoted value after "version", allowing spaces around the colon, so "version" :
     * "1.4" gives 1.4. Only the first match is used.
     */
    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*\"([^\"]+)\"");

    protected volatile String script = "";
    protected volatile boolean loaded;

    public abstract boolean containsOmidGlobal(String content);

    public abstract String getVendorKey();

    public abstract String getPartnerName();

    public abstract String getSdkVersion();

    public abstract String getScriptName();

    public abstract String readScript(Context context);

    public abstract String getName();

    public abstract void persistVersion(String version);

    public abstract boolean isVersionChanged(String oldVersion, String newVersion);

    public boolean shouldLoadScript(Context context) {
        return !loaded;
    }

    /**
     * The script, or "" when it is missing or is no measurement script.
     */
    public String loadScript(Context context) {
        String content = readScript(context);
        // Content without the OMID global is refused just like empty content, so a wrong asset is
        // never injected.
        return TextUtils.isEmpty(content) || !containsOmidGlobal(content) ? "" : content;
    }

    public void onScriptLoaded(Context context) {
        // This reads the script field, not loadScript's return value, so script must be set first.
        // While script is still "", the version found is "".
        Matcher matcher = VERSION.matcher(script);
        String version = matcher.find() ? matcher.group(1) : "";
        if (isVersionChanged(getSdkVersion(), version)) {
            Logger.log(1, getName(), "script version changed to " + version);
        }
        // The version is stored whether or not it changed, even when it is "".
        persistVersion(version);
        Logger.log(1, getName(), getScriptName() + " loaded, version " + version);
    }

    public void onScriptLoadFailed(String message, Context context) {
        // Level 2 logs this as a warning, while the load messages above use level 1, which is
        // debug.
        Logger.log(2, getName(), getScriptName() + " not loaded " + message);
    }

    public boolean isLoaded() {
        return loaded;
    }
}
