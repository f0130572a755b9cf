/*
 * Builds a loader for one ad unit around a NativeAdController and passes the controller's events
 * on to a NativeAdListener. The constructor copies the builder's listener and options, sets the
 * controller's sound flag from VideoOptions, and installs an AdEventCallback. That callback maps
 * click, error, show, show-error and the NativeAd-carrying completion to onAdClicked,
 * onAdFailedToLoad, onAdDisplayed, onAdDisplayFailed and onAdLoaded. Both loadAd variants hand the
 * options' extras to the controller and start a load only when the controller does not report the
 * request as already handled. destroy clears the listener, options and callback, so the listener
 * gets no further events.
 */
package com.vallania.sdk.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.base.common.NativeAdController;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.AdEventCallback;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

public class NativeAdLoader {
    private final NativeAdController controller;
    private NativeAdListener nativeAdListener;
    private NativeAdOptions nativeAdOptions;
   

    private NativeAdLoader(Builder builder) {
        nativeAdListener =  builder.nativeAdListener;
        nativeAdOptions = builder.nativeAdOptions;

        controller = new NativeAdController(builder.adUnitId);

        if (nativeAdOptions != null&&nativeAdOptions.videoOptions!=null){
            // When startMuted is false the flag is 1, and when it is true the flag is 0. With no
            // options or no VideoOptions, the controller keeps its own value.
            controller.videoSound = !nativeAdOptions.videoOptions.startMuted ? 1 : 0;
        }
        // Each handler reads the listener at event time, so once destroy has cleared it, events
        // are dropped.
        controller.adEventCallback = new AdEventCallback() {
            // Start, plain completion, close and leave-app events have no listener method and are
            // ignored.
            public void onAdStart(DravivanIds bid) {
                
            }

            public void onAdComplete(DravivanIds bid) {
            }

            public void onAdClick(DravivanIds bid) {
                NativeAdListener listener = getNativeAdListener();
                if (listener != null) {
                    listener.onAdClicked(bid);
                }
            }

            public void onAdClose(DravivanIds bid) {
            }

            // Errors from the controller are reported to the listener as load failures.
            public void onAdError(DravivanIds bid, ComponentError adError) {
                NativeAdListener listener = getNativeAdListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(bid, adError);
                }
            }

            public void onAdShow(DravivanIds bid) {
                NativeAdListener listener = getNativeAdListener();
                if (listener != null) {
                    listener.onAdDisplayed(bid);
                }
            }

            public void onLeaveApp(DravivanIds bid) {
                
            }

            @Override
            public void onShowError(DravivanIds bid, ComponentError adError) {
                NativeAdListener listener = getNativeAdListener();
                if (listener != null) {
                    listener.onAdDisplayFailed(bid, adError);
                }
            }
            
            @Override
            public void onAdComplete(DravivanIds bid, NativeAd nativeAd) {
                NativeAdListener listener = getNativeAdListener();
                if (listener != null) {
                    listener.onAdLoaded(bid, nativeAd);
                }
            }
        };
    }

    private NativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    public void destroy() {
        if (nativeAdOptions != null) {
            // Clearing the map in place also empties the map the caller passed to
            // NativeAdOptions.Builder.setExtras, because the options hold that same reference.
            Map<String, Object> ex = nativeAdOptions.extras;
            if (ex != null) {
                ex.clear();
            }
        }
        nativeAdOptions = null;
        nativeAdListener = null;
        controller.adEventCallback = null;
    }

    public void loadAd() {
        Map<String, Object> customExtras = null;
        
        if (nativeAdOptions != null) {
            customExtras = nativeAdOptions.extras;
        }
        // This flag is set before the try block, so it stays true even if setExtras or the load
        // throws.
        controller.loadRequested = true;
        
        try {
            controller.setExtras(customExtras);
            
            // When the controller reports the request as already handled, no new load is started.
            if (controller.isLoadHandled(null, false)){
                return;
            }
            
            controller.loadAd(null, customExtras, false);

        } catch (Exception e) {
            // Exceptions are only logged, and the listener is not told about them.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [NativeAdController] load Failed: " + e);
        }
    }

    public void loadAd(String bidToken) {
        Map<String, Object> customExtras = null;
        
        if (nativeAdOptions != null) {
            customExtras = nativeAdOptions.extras;
        }
        controller.loadRequested = true;
        
        try {
            controller.setExtras(customExtras);
            
            if (controller.isLoadHandled(bidToken, true)){
                return;
            }
            
            // The bid token is stored on the controller, and on its ids when they exist, only
            // after isLoadHandled has returned false.
            controller.bidToken = bidToken;
            if (controller.dravivanIds != null) {
                controller.dravivanIds.setBidToken(bidToken);
            }
            controller.loadAd(bidToken, customExtras, false);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [NativeAdController] loadByBid Failed: " + e);
        }
    }

    /**
     * Only the ad unit id is required, and each build call creates a new loader with its own
     * controller.
     */
    public static class Builder {
        private final String adUnitId;
        private NativeAdListener nativeAdListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(@NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }

        public Builder withAdListener(@NonNull NativeAdListener adListener) {
            nativeAdListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(@Nullable NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }
    }
}
