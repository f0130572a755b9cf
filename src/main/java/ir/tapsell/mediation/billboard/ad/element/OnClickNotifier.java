/*
 * Handles a tap on an ad element: it logs the tag and action, hands the tag to the click listener
 * kept for the ad in the element store, and then reacts according to the action type. External
 * actions report a click through the state notifier and then open their URL, while internal ones
 * report only a page dismiss or a mute toggle.
 */
package ir.tapsell.mediation.billboard.ad.element;

import android.content.Context;

import ir.tapsell.mediation.billboard.LogTag;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.UrlLauncher;
import ir.tapsell.mediation.core.internal.log.Tlog;
import javax.inject.Inject;
import ir.tapsell.mediation.utils.common.UtilsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class OnClickNotifier {
    public final AdElementStore adElementStore;
    public final AdStateNotifier adStateNotifier;

    @Inject
    public OnClickNotifier(
            @NotNull AdElementStore adElementStore,
            @NotNull AdStateNotifier adStateNotifier
    ) {
        this.adElementStore = adElementStore;
        this.adStateNotifier = adStateNotifier;
    }

    public void onClick(
            @NotNull Context context,
            @NotNull String adId,
            @NotNull String tag,
            @NotNull OnClick onClick
    ) {
        Tlog.INSTANCE.debug_L5T3pkA(
                LogTag.INSTANCE.getT_BILLBOARD_cs9civ0(),
                LogTag.INSTANCE.getT_DRAW_cs9civ0$billboard_release(),
                "Element clicked",
                TuplesKt.to("Tag", tag),
                TuplesKt.to("OnClick", onClick)
        );
        // Runs for every click, whatever its OnClick type, and before any state change.
        UtilsKt.fetchOrCreate(adElementStore.clickListeners, adId).accept(tag);
        if (onClick instanceof OnClick.External) {
            // Only external clicks are reported as clicks; internal dismiss and mute actions never
            // reach triggerClick.
            adStateNotifier.triggerClick(adId, tag);
            UrlLauncher.INSTANCE.launchUrl(context, ((OnClick.External) onClick).url);
        } else if (onClick instanceof OnClick.Internal) {
            OnClick.Internal.Action action = ((OnClick.Internal) onClick).action;
            // An action with no case here gets only the log entry and the listener call.
            switch (action) {
                case DISMISS:
                    adStateNotifier.triggerPageDismiss(adId);
                    break;
                case MUTE:
                    adStateNotifier.triggerMuteToggle(adId);
                    break;
            }
        }
    }
}
