/*
 * Stand-in for the LevelPlay host SDK's banner listener: what a banner adapter reports to the
 * host. The host (the app's side) implements it.
 */
package com.ironsource.mediationsdk.adunit.adapter.listener;

import android.view.View;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface BannerAdListener {
    void onAdLoadSuccess(View view, FrameLayout.LayoutParams layoutParams);

    void onAdLoadFailed(AdapterErrorType type, int code, String message);

    void onAdOpened();

    void onAdClicked();
}
