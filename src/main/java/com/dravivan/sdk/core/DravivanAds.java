/*
 * Passes the app's start call and privacy choices on to DravivanSDKManager. init hands over the
 * activity, config and callback unchanged, the GDPR and do-not-sell flags are written straight
 * into its static fields, and COPPA goes through its setter with a context.
 */
package com.dravivan.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.dravivan.sdk.InitConfiguration;
import com.vallania.sdk.base.common.DravivanSDKManager;

/**
 * The SDK's start and privacy settings, as an app calls them.
 */
public final class DravivanAds {
    /**
     * Not meant to be instanced, since every member is static.
     */
    private DravivanAds() {
    }

    public static void init(Activity activity, InitConfiguration config, InitCallback callback) {
        DravivanSDKManager.init(activity, config, callback);
    }

    public static void setGDPRConsent(boolean consent) {
        // A plain static write with no check or callback, so it can be called before or after
        // init.
        DravivanSDKManager.gdprConsent = consent;
    }

    public static void setDoNotSell(boolean doNotSell) {
        DravivanSDKManager.doNotSell = doNotSell;
    }

    /** 1: the app is directed at children (COPPA applies), 0: it is not. Kept in the settings store. */
    public static void setCoppa(Context context, int coppa) {
        DravivanSDKManager.setCoppa(context, coppa);
    }
}
