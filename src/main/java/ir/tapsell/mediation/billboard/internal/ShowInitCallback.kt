/*
 * On show init, finds the onboard ad for the given id and dispatches its ad through the callback
 * dispatcher; an unknown id is only logged as an error, not thrown.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ShowInitCallback(
    private val context: CallbackDispatcher
) : (String) -> Unit {
    override fun invoke(id: String) = context
        .onboardAdsHolder.getOnboardAd(id)
        ?.run { context.dispatch(ad) }
        ?: Tlog.error(
            LogTag.T_BILLBOARD,
            LogTag.T_CALLBACK,
            "No onboard ad was found on show init."
        )
}
