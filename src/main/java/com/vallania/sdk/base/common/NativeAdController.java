/*
 * Starts native loads for one unit and hands each loaded ad to adEventCallback, wrapped as a
 * LoadedNativeAd tied to this controller. The caller sets loadRequested and bidToken before
 * calling loadAd, since loadAd sets neither. The ad is delivered only while loadRequested is still
 * true. Every answer clears loadRequested, so each request yields at most one ad or one error.
 */
package com.vallania.sdk.base.common;

import android.text.TextUtils;

import com.vallania.sdk.callbacks.AdEventCallback;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

import java.util.Map;

/**
 * Loads the native ads of one unit. A loaded ad is handed on once, with onAdComplete(ids, ad), to
 * the load that asked for it; its later events come from the ad itself (LoadedNativeAd).
 */
public class NativeAdController {
    public AdEventCallback adEventCallback;
    /** 1: videos play with sound, 0: muted. */
    public int videoSound = 0;
    public boolean loadRequested;
    public String bidToken;
    public DravivanIds dravivanIds;
    private Map extras;
    private boolean loading;

    public NativeAdController(String unitId) {
        dravivanIds = new DravivanIds(unitId);
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    /** True while a load runs that answers this one too: any load, or one with the same bid token. */
    public boolean isLoadHandled(String bidToken, boolean isBid) {
        // For example, during a load with token abc, a non-bid load is covered, a bid load with
        // abc is covered and one with xyz is not; two null tokens count as equal.
        return loading && (!isBid || TextUtils.equals(bidToken, this.bidToken));
    }

    /** The loaders always pass preload false; the controller keeps no ads in advance. */
    public void loadAd(String bidToken, Map extras, boolean preload) {
        loading = true;
        // Extras passed here replace the stored ones for this request only, and videoSound is
        // always sent, 0 by default.
        DravivanSDKManager.requestAd(dravivanIds, "native", bidToken, extras != null ? extras : this.extras, videoSound,
                new DravivanSDKManager.AdResult() {
                    @Override
                    public void onLoaded(JSONObject ad) {
                        loading = false;
                        AdEventCallback callback = adEventCallback;
                        // An ad that arrives when no load is requested, or when no callback is
                        // set, is dropped.
                        if (loadRequested && callback != null) {
                            loadRequested = false;
                            callback.onAdComplete(dravivanIds, new LoadedNativeAd(NativeAdController.this, ad));
                        }
                    }

                    @Override
                    public void onFailed(ComponentError error) {
                        loading = false;
                        loadRequested = false;
                        AdEventCallback callback = adEventCallback;
                        if (callback != null) {
                            callback.onAdError(dravivanIds, error);
                        }
                    }
                });
    }
}
