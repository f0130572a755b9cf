/*
 * Groups a context, the ad state notifier, the click notifier and the ad state registry into one
 * immutable holder so they can be passed as a single argument.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

public final class ClickDependencies {
    public final Context context;
    public final AdStateNotifier stateNotifier;
    public final OnClickNotifier clickNotifier;
    public final AdStateRegistry registry;

    public ClickDependencies(Context context,
            AdStateNotifier stateNotifier,
            OnClickNotifier clickNotifier,
            AdStateRegistry registry) {
        this.context = context;
        this.stateNotifier = stateNotifier;
        this.clickNotifier = clickNotifier;
        this.registry = registry;
    }
}
