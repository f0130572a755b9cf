/*
 * Turns an interaction config into the fields the full-screen views read. With a null config the
 * defaults stay: countdown unset at -1, skip offset and delays at 0, no click mode, and close on
 * click.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.config.InteractionConfig;

/**
 * How a full-screen ad's view behaves, from the ad's layout config. Click type 1 makes the whole
 * screen a click area; click type 2 offers the click guide before the first close.
 */
public final class AdStyleConfig {

    /**
     * Seconds the close button counts down; negative means unset.
     */
    public int countdownSeconds = -1;
    public int skipOffset;
    /**
     * Milliseconds the media waits before it starts; 0 starts it at once.
     */
    public int countDownValue;
    public boolean fullScreenClickable;
    public boolean clickGuideEnabled;
    /**
     * Seconds the close button stays hidden.
     */
    public int closeButtonDelay;
    public boolean forceCountdown;
    public boolean closeOnClick = true;

    public AdStyleConfig(@Nullable InteractionConfig config) {
        if (config != null) {
            countdownSeconds = config.getVideoSkipTime();
            // The countdown floored at 0, so an unset -1 becomes 0 here while countdownSeconds
            // keeps -1.
            skipOffset = Math.max(0, countdownSeconds);
            fullScreenClickable = config.getClickMode() == 1;
            clickGuideEnabled = config.getClickMode() == 2;
            closeButtonDelay = Math.max(0, config.getEndcard2SkipTime());
        }
    }

    public static int toSeconds(int millis) {
        // Negative input counts as 0, and the division truncates: 2500 gives 2, and -300 gives 0.
        return Math.max(0, millis) / 1000;
    }
}
