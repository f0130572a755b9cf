/*
 * Logs a failed ad fetch under the billboard tag. It then sends one failure to the listener for
 * each ad still counted in the shared remaining counter.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.load.AdLoadListener
import ir.tapsell.mediation.core.internal.log.Tlog

import kotlin.jvm.internal.Ref

internal class AdFetchErrorHandler(
    private val remaining: Ref.IntRef,
    private val listener: AdLoadListener
) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        Tlog.error(
            LogTag.T_BILLBOARD,
            "Error trying to fetch new ads",
            th
        )
        // Zero or negative counts send nothing. For example, three remaining ads give three
        // identical onFailure calls, each carrying the throwable's message. The counter itself is
        // left unchanged.
        if (remaining.element > 0) {
            repeat(remaining.element) {
                listener.onFailure("Error trying to fetch new ads: ${th.message}")
            }
        }
    }
}
