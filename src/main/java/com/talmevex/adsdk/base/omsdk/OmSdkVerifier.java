/*
 * Loads the Open Measurement script and supplies the OMSDK-specific names, version storage and
 * checks used by the AdVerifier base class, through one process-wide instance. initialize records
 * the partner name, then hands a task to MainThreadExecutor. That task asks the inherited
 * shouldLoadScript whether to load, stores the result of loadScript in the inherited script field,
 * and then reports either onScriptLoaded or onScriptLoadFailed. getSdkVersion and persistVersion
 * read and write the same PrefsStore value.
 */
package com.talmevex.adsdk.base.omsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.annotation.MainThread;

import com.talmevex.adsdk.base.common.log.Logger;
import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;
import com.talmevex.adsdk.base.tracking.OmidAssets;
import com.talmevex.adsdk.base.verification.AdVerifier;

/**
 * {@code OmSdkVerifier} is a wrapper around the Open Measurement SDK (OMSDK) script.
 * <p>
 * It loads the OMSDK JavaScript, checks if content is OMSDK-compatible
 * and tracks script versions.
 */
public final class OmSdkVerifier extends AdVerifier {

    /** Registered partner name with OMSDK. */
    protected String partnerName;

    /** Singleton accessor holder. */
    public static final class SingletonHolder {
        /**
         * Created when the holder class is first used, so every getInstance call returns this same
         * object.
         */
        private static final OmSdkVerifier INSTANCE = new OmSdkVerifier();

        public static OmSdkVerifier getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    private OmSdkVerifier() {
        this.partnerName = "";
    }

    @MainThread
    public final void initialize(@NonNull final Context context, String partnerName) {
        // This catch only covers what throws while execute runs; failures are logged rather than
        // passed to the caller.
        try {
            // 设置合作伙伴信息
            this.partnerName = partnerName;
            // 异步加载omsdk的js
            MainThreadExecutor.execute(1, new Runnable() {
                @Override
                public final void run() {
                    // Both a refused load and an empty script end in onScriptLoadFailed with an
                    // empty reason, so loaded stays unchanged and onScriptLoaded is never reached.
                    if (OmSdkVerifier.this.shouldLoadScript(context)) {
                        // 读取omsdk的js
                        OmSdkVerifier.this.script = OmSdkVerifier.this.loadScript(context);
                        // 判断js是否为空
                        if (!TextUtils.isEmpty(OmSdkVerifier.this.script)) {
                            // 设置开关为打开状态
                            OmSdkVerifier.this.loaded = true;
                            // loaded is set before the callback, so the callback already sees the
                            // script as available.
                            OmSdkVerifier.this.onScriptLoaded(context);
                        } else {
                            OmSdkVerifier.this.onScriptLoadFailed("", context);
                        }
                    } else {
                        OmSdkVerifier.this.onScriptLoadFailed("", context);
                    }
                }
            });
        } catch (Throwable th) {
            //记录错误信息
            Logger.log(1,
                    5,
                    "OMSDK",
                    "Failed to initialize OM SDK initialize: " + th.getMessage());
        }
    }

    @Override
    public final boolean containsOmidGlobal(String content) {
        // A plain substring test, so content must not be null.
        return content.contains("omidGlobal");
    }

    /**
     * No vendor key logic for global OMSDK.
     */
    @Override
    public final String getVendorKey() {
        return "";
    }

    @Override
    public final String getPartnerName() {
        return this.partnerName;
    }

    @Override
    public final String getSdkVersion() {
        return PrefsStore.getOmSdkVersion();
    }

    /**
     * Shared script name used for OMSDK.
     */
    @Override
    public final String getScriptName() {
        return "omsdk-v1.js";
    }

    @Override
    public final String readScript(Context context) {
        return OmidAssets.readOmSdkScript(context);
    }

    @Override
    public final String getName() {
        return "OMSDK";
    }

    @Override
    public final void persistVersion(String version) {
        PrefsStore.setOmSdkVersion(version);
    }

    @Override
    public final boolean isVersionChanged(String oldVersion, String newVersion) {
        // True only when both versions are non-empty and differ: "" against "1.4" gives false, so
        // a first recorded version is not a change, while "1.3" against "1.4" gives true.
        return !TextUtils.isEmpty(oldVersion)
                && !TextUtils.isEmpty(newVersion)
                && !oldVersion.equals(newVersion);
    }
}
