/*
 * Exposes rewarded-video operations as static calls keyed by a unit id. Each call resolves a
 * RewardVideoLoadHandler through DravivanSDKManager, using the application context from
 * AppContextHolder, and forwards to that handler's controller. Loading, showing and listener
 * attachment do nothing when the handler or its controller is null, and isReady reports false in
 * that case. setAdListener adapts the SDK's full-screen event callback to a RewardedVideoListener,
 * so the listener only affects the controller returned at the moment it is set. destroy(String)
 * hands release of a unit's handler back to the manager, while setLocalExtra, destroy() and
 * getCachedAdPrice do no SDK work.
 */
package com.dravivan.sdk.ad.video;

import androidx.annotation.NonNull;

import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.ads.rewardads.RewardVideoLoadHandler;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.base.common.AppContextHolder;
import com.vallania.sdk.base.common.RewardVideoAdController;
import com.vallania.sdk.callbacks.FullScreenAdEventCallback;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

public final class RewardedVideoAd
{
    /**
     * Every public operation goes through this lookup, so createRewardVideoAd decides whether
     * repeated calls for one unit id share a handler, and with it the loaded ad and the callback.
     */
    private static RewardVideoLoadHandler getLoadHandler(@NonNull String unitId) {
        return DravivanSDKManager.createRewardVideoAd(AppContextHolder.getInstance().getContext(),unitId);
    }
    public static void loadAd(@NonNull String unitId) {
        RewardVideoLoadHandler handler = getLoadHandler(unitId);
        if (handler != null && handler.controller != null) {
            // The cast makes the null argument select the Map overload of load, so this form
            // behaves like loadAd(unitId, null).
            handler.controller.load((Map) null);
        }
    }

    public static void loadAd(@NonNull String unitId, Map tkExtras) {
        RewardVideoLoadHandler handler = getLoadHandler(unitId);
        if (handler != null && handler.controller != null) {
            handler.controller.load(tkExtras);
        }
    }

    public static void loadAd(@NonNull String unitId, @NonNull String places, Map options) {
        RewardVideoLoadHandler handler = getLoadHandler(unitId);
        if (handler != null && handler.controller != null) {
            // Passes places and options to the two-argument load; loadAd(unitId, places) makes
            // this same call with null options.
            handler.controller.load(places,options);
        }
    }

    public static boolean isReady(@NonNull String unitId) {
        RewardVideoLoadHandler handler = getLoadHandler(unitId);
        // A unit with no handler or controller is reported as not ready rather than failing.
        if(null == handler || null == handler.controller){
            return false;
        }
        return handler.controller.isReady();
    }

    /**
     * Shows the ad of the given unit.
     */

    public static void showAd(String sceneId) {
        // The sceneId argument is used as the unit id for the handler lookup, exactly as in the
        // load methods.
        RewardVideoLoadHandler handler = getLoadHandler(sceneId);
        if (handler != null && handler.controller != null) {
            handler.controller.show();
        }
    }


    /**
     * Wraps the listener in an ad event callback and attaches it
     * to the controller of the unit's load handler.
     */
    public static void setAdListener(final String placementId, final RewardedVideoListener listener){
        RewardVideoLoadHandler handler = getLoadHandler(placementId);
        // With no handler the listener is dropped without notice; it is not kept for a later
        // handler.
        if (handler != null ){
            FullScreenAdEventCallback callback2 = new FullScreenAdEventCallback() {
                // Ad start produces no listener call; the show is reported through onAdShow
                // instead.
                public void onAdStart(final DravivanIds ids) {

                }

                @Override
                public void onAdClick(final DravivanIds ids) {
                    // Each handler below ignores events without ids and swallows exceptions thrown
                    // by the listener, so a failing listener cannot break the SDK's event
                    // dispatch. Where both overloads are called, the unit-id form runs first, so
                    // if it throws, the ids form is skipped.
                    if(ids != null){
                        try{
                            if(listener != null){
                                listener.onRewardedVideoAdClicked(ids.getUnitId());
                                listener.onRewardedVideoAdClicked(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdClose(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                listener.onRewardedVideoAdClosed(ids.getUnitId());
                                listener.onRewardedVideoAdClosed(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdSkip(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                listener.onRewardedAdSkip(ids.getUnitId());
                                listener.onRewardedAdSkip(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdComplete(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                // Ad completion is delivered as a load success, in both forms.
                                // This handler alone catches Throwable, so errors such as
                                // OutOfMemoryError thrown by the listener are swallowed too.
                                listener.onRewardedVideoAdLoadSuccess(ids.getUnitId());
                                listener.onRewardedVideoAdLoadSuccess(ids);
                            }
                        }catch (Throwable e){

                        }
                    }
                }

                @Override
                public void onAdError(final DravivanIds ids, final ComponentError error) {
                    // Both ids and error must be present. The unit-id form receives a new Error
                    // built from the error's code and message, while the ids form gets the
                    // ComponentError itself.
                    if(ids != null && error != null){
                        try{
                            if(listener != null){
                                listener.onRewardedVideoAdLoadFailed(ids.getUnitId(),new com.dravivan.sdk.ad.utils.error.Error(error.getErrorCode(),error.getMessage()));
                                listener.onRewardedVideoAdLoadFailed(ids,error);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onEndCardShow(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                // End-card display has only the ids form.
                                listener.onRewardedEndCardShow(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdShow(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                // One show fires three calls: showed by unit id, showed by ids,
                                // then started by ids.
                                listener.onRewardedVideoAdShowed(ids.getUnitId());
                                listener.onRewardedVideoAdShowed(ids);
                                listener.onRewardedVideoAdStarted(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onShowError(final DravivanIds ids, final ComponentError error) {
                    if(ids != null && error != null){
                        try{
                            if(listener != null){
                                // Show failures are converted the same way as load failures in
                                // onAdError.
                                listener.onRewardedVideoAdShowFailed(ids.getUnitId(),new com.dravivan.sdk.ad.utils.error.Error(error.getErrorCode(),error.getMessage()));
                                listener.onRewardedVideoAdShowFailed(ids,error);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onVideoComplete(final DravivanIds ids) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                listener.onRewardedVideoAdCompleted(ids.getUnitId());
                                listener.onRewardedVideoAdCompleted(ids);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdReward(final DravivanIds ids,final DravivanRewardInfo info) {
                    if(ids != null){
                        try{
                            if(listener != null){
                                // Only the ids form receives the reward info, which is passed on
                                // even when null.
                                listener.onRewardedVideoAdRewarded(ids.getUnitId());
                                listener.onRewardedVideoAdRewarded(ids,info);
                            }
                        }catch (Exception e){

                        }
                    }
                }
            };
            RewardVideoAdController controller = handler.controller;
            if(controller != null){
                // Assigning the field replaces any callback set before, so a controller reports to
                // only the most recently set listener.
                controller.callback = callback2;
            }
        }
    }

    /***
     * set local extra, has no effect
     */

    public static void setLocalExtra(String sceneId, Map<String, Object> extra) {

    }

    /***
     * destroy, has no effect
     */
    @Deprecated
    public static void destroy(){
    }
    /***
     * destroy the load handler of the given unit
     */
    public static void destroy(String unitId){
        // Release goes straight to the manager without looking up the handler first.
        DravivanSDKManager.releaseRewardVideoHandler(unitId);
    }

    public static void loadAd(@NonNull String unitId, @NonNull String places) {
        RewardVideoLoadHandler handler = getLoadHandler(unitId);
        if (handler != null && handler.controller != null) {
            handler.controller.load(places,null);
        }
    }

    /***
     * get cached ad price, always -1
     */
    public static float getCachedAdPrice(String unitId){
        // The unit id is not consulted.
        return -1f;
    }
}
