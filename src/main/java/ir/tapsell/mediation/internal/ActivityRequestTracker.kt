/*
 * Handles an ad network's failure report for one request id. It finds that id's waterfall in the
 * shared request store and acts on this network's entry by its current state: it logs, sends a
 * refill event, or marks the entry failed and sends the final result once the waterfall is done.
 * After that, whatever the waterfall held, it asks the manager to request an ad again for the
 * listener if the network now assigned to the listener's id is this tracker's network.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdRequestManager

/**
 * An [AdNetworkRequestTracker] implementation for Activity ad types.
 *
 * Mutates the request waterfall by changing the status of the ad network, and starts the request
 * again for [resultListener] on each failure while this ad network is the one assigned to it.
 */
internal class ActivityRequestTracker(
    val adRequest: AdRequestManager,
    val adNetworkInfo: AdNetworkRequestConfig,
    val config: AdNetworkAdConfig,
    val resultListener: AdRequest,
    val activity: Activity,
    pendingIds: List<String>,
    timeout: Time,
) : AdNetworkRequestTracker(pendingIds, timeout) {

    override fun handleFailure(id: String, error: String, responses: List<AdNetworkFillResponse>) {
        val store = adRequest.requestStore
        val adNetwork = adNetworkInfo.name

        // An unknown id, or a waterfall with no entry for this network, skips all state handling
        // but still reaches the re-request check at the end.
        val requestWaterfall = store.responseSource.byId[id]
        if (requestWaterfall != null) {
            val networkState = requestWaterfall.stateFor(adNetwork)
            if (networkState != null) {
                // Idle and late-filled entries only log an error, and failed entries only log a
                // warning; none of these branches changes the state.
                when (networkState.state) {
                    is IdleState,
                    is LateFilledState,
                    -> {
                        Tlog.error(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            message = "Request error was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                            "State" to networkState.state::class.simpleName
                        )
                    }
                    is FailedFillResult -> {
                        Tlog.warn(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            message = "Request error was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to adNetwork
                        )
                    }
                    is FilledState -> {
                        // A failure after this network already filled becomes a refill event. It
                        // carries the zone, the name of the first FILLED response (null if there
                        // is none) and false in the flag that onSuccess sets to true; missing
                        // request info throws InvalidRequestStateError.
                        val requestInfo = store.responseSource.requests[id]
                            ?: throw InvalidRequestStateError(
                                "No request info was found for the provided id"
                            )
                        store.responseSource.refillRelay.accept(
                            RefillInfo(
                                id,
                                requestInfo.zoneId,
                                adNetwork,
                                responses.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                                false,
                                responses,
                                requestInfo.connectionType
                            )
                        )
                    }
                    is PendingState -> {
                        // The pending entry becomes a failed result that records the time elapsed
                        // since it started, e.g. startTime 1000 and now() 1350 give 350.
                        networkState.state =
                            if (networkState.state is PendingState) {
                                FailedFillResult(
                                    error,
                                    now() - (networkState.state as PendingState).startTime,
                                    responses

                                )
                            } else networkState.state
                        // The result is built and sent only when the waterfall reports itself
                        // done, so a failure that leaves other networks pending sends nothing yet.
                        if (requestWaterfall.isDone()) {
                            store.responseSource.resultRelay.accept(
                                store.responseSource.buildResult(
                                    id,
                                    store.responseSource.requests[id]
                                        ?: throw InvalidRequestStateError(
                                            "No request info was found for the provided id"
                                        ),
                                    requestWaterfall
                                )
                            )
                        }
                    }
                }
            }
        }

        // Elvis binds tighter than ==, so the byZone entry for the listener's id is compared when
        // present, and otherwise the names entry is compared.
        if (store.byZone[resultListener.id] ?: store.responseSource.names[resultListener.id] == adNetworkInfo.name) {
            adRequest.requestAd(resultListener, activity)
        }
    }
}
