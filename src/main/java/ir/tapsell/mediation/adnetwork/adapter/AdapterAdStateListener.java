/*
 * Callbacks an adapter fires while an ad is on screen: clicks, impressions and paid revenue, with
 * one sub-interface per ad format. Every format except banner adds a close callback carrying the
 * completion state; rewarded adds onRewarded, and pre-roll also takes the AdapterPreRollAdListener
 * callbacks.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;

import org.jetbrains.annotations.NotNull;

public interface AdapterAdStateListener extends AdapterAdListener {
    void onAdClicked();

    void onAdImpression();

    void onPaidEvent(@NotNull AdRevenue adRevenue);

    interface Banner extends AdapterAdStateListener { }

    interface Rewarded extends ClosableAdStateListener {
        void onRewarded();
    }

    interface Interstitial extends ClosableAdStateListener { }

    interface AppOpen extends ClosableAdStateListener { }

    interface PreRoll extends ClosableAdStateListener, AdapterPreRollAdListener { }

    interface Native extends ClosableAdStateListener { }

    interface ClosableAdStateListener extends AdapterAdStateListener {
        void onAdClosed(@NotNull AdShowCompletionState completionState);
    }
}
