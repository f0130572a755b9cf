/*
 * Bundles the Android context, ad state notifier and onboard ads holder that billboard ad code
 * shares, and rejects null for each of them. It also builds the error used when a drawer trigger
 * names an ad id that is not found.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;

import java.util.Objects;

public final class OnboardAdsContext {
    public final Context context;

    public final AdStateNotifier stateNotifier;

    public final AbstractOnboardAdsHolder adsHolder;

    public OnboardAdsContext(Context context, AdStateNotifier stateNotifier, AbstractOnboardAdsHolder adsHolder) {
        Objects.requireNonNull(context, "");
        Objects.requireNonNull(stateNotifier, "");
        Objects.requireNonNull(adsHolder, "");

        this.context = context;
        this.stateNotifier = stateNotifier;
        this.adsHolder = adsHolder;
    }

    /**
     * Returns the exception rather than throwing it, so the caller decides whether to throw. The
     * tag appears in backticks in the message.
     */
    public final IllegalAdStateException missingAdError(String drawerTriggerTag) {

        String message = "No onboard ad was found with the provided id in drawer `" + drawerTriggerTag + "` trigger.";

        return new IllegalAdStateException(message);
    }
}
