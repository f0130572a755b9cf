/*
 * Receives the success and failure callbacks from one ad network, one per request id, and keeps
 * the shared waterfall state in step with them. A callback whose id is in completedIds is dropped.
 * Otherwise a success is handled here and a failure is passed to the subclass through
 * handleFailure, and in both cases the id is then removed from pendingIds. A success moves this
 * network's pending entry to filled or late-filled, sends fill, refill or final-result events
 * through the store's relays, and stores the fill. Construction also hands a timeout task for this
 * tracker to cpuExecutor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * Handles the failure and success callbacks of an ad network through an
 * AdNetworkRequestListener. The pendingIds list contains the request ids whose callbacks have
 * not been handled yet.
 */
internal abstract class AdNetworkRequestTracker(
    pendingIds: List<String>,
    timeout: Time,
) : AdNetworkRequestListener {
    /**
     * Ids listed here are ignored by both callbacks.
     */
    val completedIds = arrayListOf<String>()
    /**
     * This is a new mutable copy, so the callbacks remove ids without changing the list the caller
     * passed in.
     */
    val pendingIds = pendingIds.toMutableList()

    init {
        // The task is handed off during construction, with the same timeout given to the
        // constructor.
        cpuExecutor(timeout, TimeoutTask(this))
    }

    final override fun onFailure(id: String, error: String, responses: List<AdNetworkFillResponse>) {
        if (completedIds.contains(id)) {
            return
        }
        // The id is removed only after handleFailure returns; if handleFailure throws, the id
        // stays in pendingIds.
        handleFailure(id, error, responses)
        this.pendingIds.remove(id)
    }

    final override fun onSuccess(id: String, responses: List<AdNetworkFillResponse>) {
        if (completedIds.contains(id)) {
            return
        }

        // Success is handled with the request configuration of the activity tracker
        val tracker = this as ActivityRequestTracker
        val store = tracker.adRequest.requestStore
        val adNetwork = tracker.adNetworkInfo.name
        val adOptions = tracker.config.options
        var requestInfo: RequestInfo

        val requestWaterfall = store.responseSource.byId[id]
        if (requestWaterfall != null) {
            val networkState = requestWaterfall.stateFor(adNetwork)
            if (networkState != null) {
                // Idle, late-filled and failed entries are only logged and keep their state.
                when (networkState.state) {
                    is IdleState,
                    is LateFilledState,
                    -> {
                        Tlog.error(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            message = "Request success was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                            "State" to networkState.state::class.simpleName
                        )
                    }
                    is FailedFillResult -> {
                        Tlog.warn(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            message = "Request success was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to adNetwork
                        )
                    }
                    is FilledState -> {
                        // A success after the network already filled becomes a refill event, with
                        // true in the flag that handleFailure passes as false.
                        requestInfo =
                            store.responseSource.requests[id]
                                ?: throw InvalidRequestStateError(
                                    "No request info was found for the provided id"
                                )
                        store.responseSource.refillRelay.accept(
                            RefillInfo(
                                id,
                                requestInfo.zoneId,
                                adNetwork,
                                responses.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                                true,
                                responses,
                                requestInfo.connectionType
                            )
                        )
                    }
                    is PendingState -> {
                        requestInfo =
                            store.responseSource.requests[id]
                                ?: throw InvalidRequestStateError(
                                    "No request info was found for the provided id"
                                )

                        // The first success in a waterfall wins. The entry becomes FilledState,
                        // the waterfall is marked completed, and the fill info is sent on
                        // fillRelay and also stored in fills under the id.
                        if (!requestWaterfall.isCompleted) {
                            if (networkState.state !is PendingState) {
                                throw InvalidRequestStateError(
                                    "Invalid ${networkState.state} state was found in request waterfall. Expected: PENDING"
                                )
                            }
                            // This is the time elapsed for this network, e.g. startTime 1000 and
                            // now() 1350 give 350. lastFillTime below is measured from the
                            // waterfall's own start instead.
                            val fillTime = now() - (networkState.state as PendingState).startTime
                            networkState.state =
                                FilledState(
                                    fillTime,
                                    responses
                                )
                            requestWaterfall.isCompleted = true
                            store.responseSource.lastFillTime = now() - requestWaterfall.startTime
                            val filledInfo =
                                AdFillInfo(
                                    id,
                                    requestInfo.zoneId,
                                    requestInfo.waterfallId,
                                    requestInfo.adType,
                                    adNetwork,
                                    responses.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                                    fillTime,
                                    requestInfo.connectionType,
                                    adOptions
                                )
                            store.responseSource.fillRelay.accept(filledInfo)
                            store.responseSource.fills[id] = filledInfo
                        } else {
                            // A success that arrives after the waterfall is already completed is
                            // kept as LateFilledState with its elapsed time, and no fill event is
                            // sent.
                            networkState.state =
                                if (networkState.state is PendingState) {
                                    LateFilledState(
                                        now() - (networkState.state as PendingState).startTime,
                                        responses
                                    )
                                } else networkState.state
                        }
                        // Both the winning and the late branch send the final result, built from
                        // the same request info, only once isDone() holds.
                        if (requestWaterfall.isDone()) {
                            store.responseSource.resultRelay.accept(
                                store.responseSource.buildResult(id, requestInfo, requestWaterfall)
                            )
                        }
                    }
                }
            }
        }

        // An InvalidRequestStateError thrown above skips this line, so that id stays pending.
        pendingIds.remove(id)
    }

    /**
     * Subclasses decide how a failure changes the waterfall. This is called only for ids not in
     * completedIds, and before the id is removed from pendingIds.
     */
    abstract fun handleFailure(
        id: String,
        error: String,
        responses: List<AdNetworkFillResponse>
    )

}
