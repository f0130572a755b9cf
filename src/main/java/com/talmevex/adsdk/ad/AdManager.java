/*
 * Hands ads from the code that shows them to AdActivity, which receives only an int in its intent.
 * show stores the ad under a new id and starts the activity with that id, take removes and returns
 * it, and createView builds the ad's view controller by reflection. Every access to the map locks
 * on the map itself.
 */
package com.talmevex.adsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.controller.view.AdViewController;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ads being shown in the ad activity, by the id the activity is started with.
 */
public final class AdManager {

    public static final String EXTRA_AD_ID = "talmevex_ad_id";

    /**
     * incrementAndGet gives 1 first, so AdActivity's default of -1 is never a freshly issued id.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<Integer, NativeInterstitialAd> showing = new HashMap<>();

    /**
     * What an ad asks of the view that shows it.
     */
    public interface AdEventListener {

        void onAdClicked();

        boolean isStopped();
    }

    /**
     * Starts the ad activity for the ad.
     */
    public static void show(Context context, NativeInterstitialAd ad) {
        int id = ids.incrementAndGet();
        synchronized (showing) {
            showing.put(id, ad);
        }
        Intent intent = new Intent(context, AdActivity.class).putExtra(EXTRA_AD_ID, id);
        // A context that is not an activity has no task to start into, so the activity needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static NativeInterstitialAd take(int id) {
        synchronized (showing) {
            // Returns null for an unknown or already taken id, so each stored ad is handed out at
            // most once.
            return showing.remove(id);
        }
    }

    /**
     * Makes the ad's view for the activity.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AdViewController<?> createView(Activity activity, NativeInterstitialAd ad) throws Exception {
        // The controller class must declare a constructor that takes only an Activity, public or
        // not; a missing one throws, and AdActivity catches it.
        Constructor<? extends AdViewController<?>> constructor = ad.getViewControllerClass().getDeclaredConstructor(Activity.class);
        constructor.setAccessible(true);
        AdViewController view = constructor.newInstance(activity);
        view.setAd(ad);
        return view;
    }
}
