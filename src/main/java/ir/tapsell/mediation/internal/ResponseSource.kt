/*
 * Keeps each request's info and waterfall state under its id. startRequest creates both, and
 * buildResult later combines them with any stored fill into a RequestResult. All four maps are
 * LinkedHashMaps, so iteration follows insertion order.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * The per-request store of the request engine, keyed by mediation request id: each request's
 * fixed info and waterfall state, the network it was last sent to, and its fill. Fills, final
 * results and late answers are published on the relays.
 */
class ResponseSource {
    /**
     * Maps a request id to its waterfall state; its keys match requests once startRequest has run.
     */
    val byId = LinkedHashMap<String, RequestState>()
    val requests = LinkedHashMap<String, RequestInfo>()
    /**
     * Maps a request id to a network name; startRequest does not touch it.
     */
    val names = LinkedHashMap<String, AdNetwork.Name>()
    val fills = LinkedHashMap<String, AdFillInfo>()

    /** The time from the start of the last filled request to its fill. */
    var lastFillTime: Time? = null

    val fillRelay = PublishRelay<AdFillInfo>()
    val resultRelay = PublishRelay<RequestResult>()
    val refillRelay = PublishRelay<RefillInfo>()

    fun startRequest(
        id: String,
        zoneId: String,
        type: AdType,
        waterfallId: String,
        networks: List<AdNetwork.Name>,
        connectionType: ConnectionType,
        configId: String,
    ) {
        // Calling again with an existing id replaces that id's info and restarts its state and
        // clock, but leaves any names or fills entry under that id.
        requests[id] = RequestInfo(id, zoneId, type, waterfallId, connectionType, configId)
        byId[id] = RequestState(networks)
    }

    /**
     * The request's outcome once it is done: every network's answer in waterfall order, and the
     * failed networks' messages.
     */
    fun buildResult(id: String, info: RequestInfo, state: RequestState): RequestResult {
        // The request counts as filled when a fill exists for this id. The duration is now minus
        // the state's start: a start at 1000 ms and a build at 1450 ms gives 450 ms.
        val fill = fills[id]
        // When a name repeats in the waterfall, toMap keeps only its last error message.
        return RequestResult(
            info,
            fill != null,
            fill?.adNetwork,
            fill?.subNetwork,
            now() - state.startTime,
            state.states.mapTo(ArrayList()) { it.state.toResponse(it.name) },
            state.states.mapNotNull { s -> s.state.errorMessage()?.let { s.name to it } }.toMap()
        )
    }
}
