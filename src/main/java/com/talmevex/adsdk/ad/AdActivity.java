/*
 * Hosts one full-screen ad per launch. onCreate takes the ad out of AdManager by the id in its
 * intent, builds the ad's view controller and lets it build its content, and every later lifecycle
 * call goes to that controller. When no ad waits under the id, or the controller cannot be made,
 * the activity finishes at once; only the second case reports a show error to the ad.
 */
package com.talmevex.adsdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.base.common.log.Logger;
import com.talmevex.adsdk.controller.view.AdViewController;

/**
 * The SDK's full-screen ad activity: it shows one ad's view and forwards its lifecycle to it.
 */
public final class AdActivity extends Activity {

    /**
     * Stays null when onCreate returned early, which is why every callback below checks it first.
     */
    private AdViewController<?> view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take removes the ad, so a second onCreate with the same intent finds nothing and
        // finishes; -1 is used when the intent carries no id.
        NativeInterstitialAd ad = AdManager.take(getIntent().getIntExtra(AdManager.EXTRA_AD_ID, -1));
        if (ad == null) {
            finish();
            return;
        }
        try {
            view = AdManager.createView(this, ad);
        } catch (Exception e) {
            Logger.log(3, "AdActivity", "no view for " + ad + ": " + e);
            // The ad hears code 703 as its show error, with the message AdError gives for that
            // code.
            ad.onShowError(new AdError(703, AdError.getMessage(703)));
            finish();
            return;
        }
        view.onCreateContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (view != null) {
            view.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (view != null) {
            view.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onPause() {
        // On the way down the controller hears pause, stop and destroy before the activity's own
        // handling, the reverse of the way up.
        if (view != null) {
            view.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (view != null) {
            view.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (view != null) {
            view.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With a view present, back belongs to the controller; the system back handling runs only
        // when there is no view.
        if (view != null) {
            view.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
