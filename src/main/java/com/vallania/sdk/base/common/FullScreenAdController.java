/*
 * Holds at most one ready ad and one showing ad for a unit. load asks DravivanSDKManager for an
 * ad, and show moves it to showing and starts AdActivity. AdActivity then reports impression,
 * click, video end and close back here; each one is tracked to the server and passed to the
 * callback. Load answers arrive on the main thread through AdServer.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.content.Intent;

import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.callbacks.FullScreenAdEventCallback;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

import java.util.Map;

/**
 * Loads and shows the full-screen ads of one unit (interstitial or rewarded) through AdActivity.
 * An ad is ready from its load until it is shown; events go to the one callback set.
 */
public class FullScreenAdController {
    /**
     * The callback type needs no methods implemented, so NONE ignores every event and events()
     * never returns null.
     */
    private static final FullScreenAdEventCallback NONE = new FullScreenAdEventCallback() {
    };

    public FullScreenAdEventCallback callback;
    public final String format;
    final DravivanIds ids;
    private JSONObject ad;
    private JSONObject showing;
    private boolean loading;

    public FullScreenAdController(String unitId, String format) {
        this.ids = new DravivanIds(unitId);
        this.format = format;
    }

    private FullScreenAdEventCallback events() {
        FullScreenAdEventCallback c = callback;
        return c == null ? NONE : c;
    }

    public void load(Map extras) {
        load(null, extras);
    }

    /** A ready ad answers a new load at once; a load that runs answers for both. */
    public void load(String bidToken, Map extras) {
        // A ready ad is answered with onAdComplete and no request, and bidToken and extras are
        // ignored.
        if (ad != null) {
            events().onAdComplete(ids);
            return;
        }
        // A second load while one runs returns silently; the running load's single onAdComplete or
        // onAdError answers both.
        if (loading) {
            return;
        }
        loading = true;
        // Stored on the ids, so the callbacks and logs show which bid this load used.
        ids.setBidToken(bidToken);
        DravivanSDKManager.requestAd(ids, format, bidToken, extras, null, new DravivanSDKManager.AdResult() {
            @Override
            public void onLoaded(JSONObject loaded) {
                loading = false;
                ad = loaded;
                events().onAdComplete(ids);
            }

            @Override
            public void onFailed(ComponentError error) {
                loading = false;
                events().onAdError(ids, error);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show() {
        Context context = AppContextHolder.getInstance().getContext();
        // Both failures go to onShowError and leave a ready ad in place.
        if (!DravivanSDKManager.isInitialized() || context == null) {
            events().onShowError(ids, new ComponentError(ComponentError.SHOW_NOT_INITIALIZED, "SDK not initialized"));
            return;
        }
        if (ad == null) {
            events().onShowError(ids, new ComponentError(ComponentError.SHOW_NOT_READY, "No ad ready for unit " + ids.getUnitId()));
            return;
        }
        // The ad moves to showing, so isReady turns false and a second show reports not ready
        // until a new load succeeds.
        showing = ad;
        ad = null;
        // AdActivity gets only the format and unit id, and finds this controller, and through it
        // getShowingAd, by way of DravivanSDKManager.fullScreenAd; the new-task flag lets a
        // non-activity context start it.
        context.startActivity(new Intent(context, AdActivity.class)
                .putExtra(AdActivity.EXTRA_FORMAT, format)
                .putExtra(AdActivity.EXTRA_UNIT_ID, ids.getUnitId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The ad that AdActivity shows, from show() until it closes. */
    public JSONObject getShowingAd() {
        return showing;
    }

    public void onShown() {
        DravivanSDKManager.track(ids, showing, "impression");
        events().onAdShow(ids);
    }

    public void onClicked() {
        DravivanSDKManager.track(ids, showing, "click");
        events().onAdClick(ids);
        DravivanSDKManager.openUrl(showing.optString("clickUrl"));
    }

    /** The video played to its end: a rewarded ad earns its reward, then its end card shows. */
    public void onVideoCompleted() {
        // Events go in this order: complete, then for rewarded ads the reward with rewardName and
        // rewardAmount (0 when missing), then the end card.
        DravivanSDKManager.track(ids, showing, "complete");
        events().onVideoComplete(ids);
        if (DravivanSDKManager.FORMAT_REWARDED.equals(format)) {
            DravivanSDKManager.track(ids, showing, "reward");
            events().onAdReward(ids, new DravivanRewardInfo(showing.optString("rewardName"), showing.optInt("rewardAmount")));
        }
        events().onEndCardShow(ids);
    }

    /** skipped: closed before the video's end, so no reward. */
    public void onClosed(boolean skipped) {
        // A skip is reported before the close, and showing is cleared only after the close is
        // tracked, so that event still carries the ad's requestId.
        if (skipped) {
            events().onAdSkip(ids);
        }
        DravivanSDKManager.track(ids, showing, "close");
        showing = null;
        events().onAdClose(ids);
    }
}
