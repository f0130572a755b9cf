/*
 * Connects the state notifier's impression, click and show-failure events for one billboard ad id
 * to a mediation-level AdapterAdStateListener.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

public final class AdStateBinder {
    public final AdStateNotifier stateNotifier;
    public final AdStateRegistry registry;

    public AdStateBinder(AdStateNotifier stateNotifier, AdStateRegistry registry) {
        this.stateNotifier = stateNotifier;
        this.registry = registry;
    }

    /**
     * Registers three separate dispatchers, one per event kind, each wrapping the same listener,
     * all keyed by the same ad id.
     */
    public final void bind(String adId, AdapterAdStateListener stateListener) {
        stateNotifier.onImpression(adId, new ImpressionDispatcher(stateListener));
        stateNotifier.onClick(adId, new ClickedDispatcher(stateListener));
        stateNotifier.onShowFailure(adId, new FailedDispatcher(stateListener));
    }
}
