/*
 * Runs an app's ad request through its zone's waterfall, one ad network at a time. request checks
 * the app status and params, then, once initialization allows, fetches the waterfall and hands it
 * to handleWaterfall. handleWaterfall stores the waterfall, starts one tracked state per requested
 * ad and calls requestAd. requestAd picks the network named by the still-open states, and
 * finishRequest builds that network's AdapterRequest, sends it through the selected adapter with a
 * tracker, and schedules RequestAdAction after the network's gap time. Fill and result events from
 * the response store reach handlers built in init, each of which receives this manager.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.internal.AdapterProvider
import ir.tapsell.mediation.internal.AdNetworkRequestConfig
import ir.tapsell.mediation.internal.AvailableAdapterState
import ir.tapsell.mediation.internal.ActivityRequestTracker
import ir.tapsell.mediation.internal.ItemListHolder
import ir.tapsell.mediation.internal.SubRequestState
import ir.tapsell.mediation.internal.ResponseCache
import ir.tapsell.mediation.internal.FillSuccessHandler
import ir.tapsell.mediation.internal.RequestFailureHandler
import ir.tapsell.mediation.internal.RequestAdAction
import ir.tapsell.mediation.internal.InactiveAppFailureAction
import ir.tapsell.mediation.internal.InvalidParamsFailureAction
import ir.tapsell.mediation.internal.ScheduleUnknownConsentCheck
import ir.tapsell.mediation.internal.UserConsentCourier
import ir.tapsell.mediation.internal.WaterfallConsumer
import ir.tapsell.mediation.internal.FetchZoneWaterfallAction
import ir.tapsell.mediation.internal.WaterfallDependencies
import ir.tapsell.mediation.internal.NetworkTypeResolver

import java.util.LinkedHashMap

internal class AdRequestManager(
        @JvmField val dependencies: WaterfallDependencies,
        @JvmField val requestStore: ResponseCache,
        @JvmField val adNetworkSelector: AdapterProvider,
        @JvmField val configProvider: NetworkTypeResolver,
        @JvmField val userConsentCourier: UserConsentCourier,
        @JvmField val config: CoreConfig
) {
    /**
     * Keyed by tracked request id, meaning a sub request id when more than one ad was requested.
     */
    @JvmField
    val listeners = LinkedHashMap<String, RequestResultListener>()
    /**
     * Keyed by the original request id, even when sub requests are used.
     */
    @JvmField
    val waterfalls = LinkedHashMap<String, Waterfall>()

    /**
     * The subscriptions are made once per manager, at construction, so events are handled even for
     * requests started later.
     */
    init {
        // A new handler is created for every fill or failure event the store emits while this
        // handler exists.
        requestStore.responseSource.fillRelay.justDo { FillSuccessHandler(this).invoke(it) }
        // Result events come from the store, and also from handleWaterfall itself when a waterfall
        // has no networks.
        requestStore.responseSource.resultRelay.justDo { RequestFailureHandler(this).invoke(it) }
    }

    /**
     * Sends the request to the next network and does nothing when none is left. For example, given
     * three sub ids, one completed and two whose states both name network X, the result is a
     * config for X with those two ids, and X is recorded in byZone under the request id. If the
     * two open states named X and Y, InvalidRequestStateError is thrown instead.
     */
    fun requestAd(request: AdRequest, activity: Activity) {
        // Sub requests live in requestStore.byId under this id; a single-ad request has its state
        // in responseSource.byId under the same id.
        val requestId = request.id
        // Unfilled sub requests decide the next adNetwork; otherwise the request's own state does.
        val adNetworkRequestConfig = requestStore.byId[requestId]
                ?.items
                ?.filterNot { it.state.isCompleted }
                ?.ifEmpty { null }
                ?.let { unfilled ->
                    val adNetworkName = (unfilled.map { it.state.adNetworkName() }
                            .distinct()
                            .takeIf { it.size == 1 }
                            ?: throw InvalidRequestStateError(
                                    "Different states were found for unfilled sub requests."
                            ))[0]
                    // A null adNetwork name yields null here, so the chain falls through to the
                    // request's own state lookup below.
                    adNetworkName?.let { name -> AdNetworkRequestConfig(name, unfilled.map { it.id }) }
                }
                ?.also { requestStore.byZone[requestId] = it.name }
                ?: requestStore.responseSource.let { stateStore ->
                    val state = stateStore.byId[requestId]
                    // A completed request is never sent to another adNetwork.
                    val adNetworkName = if (state != null && !state.isCompleted) state.adNetworkName() else null
                    // For a single-ad request, the chosen name is recorded in names under the
                    // request id, and the config holds only that id.
                    adNetworkName?.let {
                        stateStore.names[requestId] = it
                        AdNetworkRequestConfig(it, listOf(requestId))
                    }
                }

        // A null config means no adNetwork is left to try, so nothing is requested.
        if (adNetworkRequestConfig != null) {
            // Called with one config per call, so one adapter request covers every id that is
            // waiting on the same network.
            finishRequest(request, activity, adNetworkRequestConfig)
        }
    }

    /**
     * Precondition: handleWaterfall has run for this request, and the named network appears in its
     * waterfall; either missing case throws rather than skipping to another network.
     */
    private fun finishRequest(request: AdRequest, activity: Activity, adNetworkRequestConfig: AdNetworkRequestConfig) {
        val id = request.id
        val adNetworkName = adNetworkRequestConfig.name
        // handleWaterfall must have stored the waterfall under this id before any request reaches
        // this point.
        val waterfall = waterfalls[id] ?: throw InvalidRequestStateError(
            "No waterfall was found in memory for the on-going request."
        )
        // If a network appears more than once in the waterfall, the first matching entry is used.
        val currentNetworkConfig = waterfall.waterfall
            .firstOrNull { it.adNetwork == adNetworkName }
        // error() throws IllegalStateException, so nothing is sent and no next step is scheduled.
        if (currentNetworkConfig == null) {
            error("No config was available in waterfall for requested adNetwork")
        }
        // Holds one id for a single-ad request, or only the open sub ids, for example two of three
        // when one has already filled; the log below reports this as Count.
        val ids = adNetworkRequestConfig.ids
        // Exhaustive over the sealed AdRequest, so a new request kind will not compile until it
        // gets a case here. Every case takes the network's own zone from the waterfall entry, not
        // the app's zone. A native request needs its entry to be an AdNetworkAdConfig.Native,
        // which supplies the video-only flag and the options.
        val adapterRequest = when (request) {
            is AdRequest.Rewarded -> AdapterRequest.Rewarded(ids, currentNetworkConfig.zoneId)
            is AdRequest.Interstitial -> AdapterRequest.Interstitial(ids, currentNetworkConfig.zoneId)
            is AdRequest.Native -> AdapterRequest.Native(
                    ids,
                    (currentNetworkConfig as AdNetworkAdConfig.Native).zoneId,
                    currentNetworkConfig.nativeVideoOnly,
                    currentNetworkConfig.options
            )
            is AdRequest.Banner -> AdapterRequest.Banner(
                    ids,
                    currentNetworkConfig.zoneId,
                    request.bannerSize
            )
            is AdRequest.AppOpen -> AdapterRequest.AppOpen(
                    ids,
                    currentNetworkConfig.zoneId
            )
            is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(
                    ids,
                    currentNetworkConfig.zoneId
            )

            is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                    ids,
                    currentNetworkConfig.zoneId,
                    request.container,
                    request.companionContainer,
                    request.videoPlayer,
                    request.videoPath
            )
        }
        // The tracker is given the current network's timeout and the ids sent to it.
        val requestTracker = ActivityRequestTracker(
                this,
                adNetworkRequestConfig,
                currentNetworkConfig,
                request,
                activity,
                adNetworkRequestConfig.ids,
                currentNetworkConfig.timeout
        )
        // When no adapter is available, every id is failed with the selector's reason instead of
        // being requested.
        when (val availability = adNetworkSelector.findAdapterState(adNetworkRequestConfig.name, adapterRequest.type)) {
            is AvailableAdapterState -> {
                // Logged only when an adapter is available.
                Tlog.trace(
                        LogTag.T_MEDIATOR,
                        LogTag.T_REQUEST,
                        "Requesting an adNetwork for ${adapterRequest.type} ad",
                        "AdNetwork" to adNetworkRequestConfig.name,
                        "Count" to adapterRequest.mediationRequestIds.size,
                        "AdNetworkZone" to adapterRequest.zoneId
                )
                // The adapter reports each id's outcome through requestTracker. The tracker is
                // made before the availability check, so the fallback branch can fail the ids
                // through the same tracker.
                availability.adapter.requestNewAd(adapterRequest, activity, requestTracker)
            }

            else -> adapterRequest.mediationRequestIds.forEach {
                // Each id fails on its own with the same reason, so a three-ad request yields
                // three failures.
                requestTracker.onFailure(it, availability.reason, emptyList())
            }
        }
        // RequestAdAction is scheduled after the network's gapTime whether or not the adapter was
        // available, so the waterfall keeps moving even when no request was sent.
        cpuExecutor(currentNetworkConfig.gapTime, RequestAdAction(this, request, activity))
    }

    /**
     * Entry point for an app request of count ads. It throws at once when the app is disabled or
     * the params are bad; otherwise the work goes on once the gates below open, and the outcome
     * reaches listener later.
     */
    fun request(
        request: AdRequest,
        activity: Activity,
        params: Map<String, String>?,
        listener: RequestResultListener,
        count: Int
    ) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            LogTag.T_REQUEST,
            "New ad request was received",
            "Type" to request.type,
            "Zone" to request.zoneId,
            "Count" to count
        )
        // The listener is notified on the UI executor before the error is thrown, so it fires even
        // though the caller also gets the exception.
        if (config.getAppStatus().isDisabled) {
            uiExecutor(InactiveAppFailureAction(listener))
            // InactiveAppStatusError is an object, so every call throws the same instance.
            throw InactiveAppStatusError
        }

        // Null params are allowed, but a non-null map must not hold null keys or values.
        if (params != null && params.entries.any { it.key == null || it.value == null }) {
            uiExecutor(InvalidParamsFailureAction(listener))
            throw InvalidRequestParamsError()
        }

        // The consent check waits for post-init, and the waterfall fetch below waits for
        // initialization.
        userConsentCourier.initializer.waitForPostInit(ScheduleUnknownConsentCheck(userConsentCourier, activity))

        // handleWaterfall runs only when FetchZoneWaterfallAction hands a waterfall to the
        // consumer. Until then, no waterfall, state or listener is stored for this request id.
        dependencies.stateManager.initializationGate.wait(
                FetchZoneWaterfallAction(
                        dependencies,
                        request.zoneId,
                        request.id,
                        params,
                        WaterfallConsumer { waterfall ->
                            handleWaterfall(request, count, activity, listener, waterfall)
                        }
                )
        )
    }

    /**
     * Must run before requestAd for the same request: finishRequest reads waterfalls[id], and
     * requestAd reads the states started here.
     */
    private fun handleWaterfall(
        request: AdRequest,
        count: Int,
        activity: Activity,
        listener: RequestResultListener,
        waterfall: Waterfall
    ) {
        val requestId = request.id
        // Stored before any state is started, so the requestAd call at the end finds it.
        waterfalls[requestId] = waterfall
        with(requestStore) {
            val zoneId = request.zoneId
            val requestType = request.type
            val waterfallName = waterfall.id
            // Network names in waterfall order are recorded with each started request.
            val ids = waterfall.waterfall.map { it.adNetwork }
            // The connection type and config id are read once and recorded with every state this
            // call starts, so all sub requests share the same values.
            val connectionType = configProvider.connectionType
            val configId = config.getConfigId()

            // Yields the ids that listeners and the empty-waterfall results are keyed by.
            val requestIds: List<String> = when {
                // For a single ad, the request id itself is the tracked state id.
                count == 1 -> {
                    // Starts the state under the app's own request id, which is where requestAd's
                    // fallback lookup finds it.
                    responseSource.startRequest(
                            requestId,
                            zoneId,
                            requestType,
                            waterfallName,
                            ids,
                            connectionType,
                            configId
                    )
                    listOf(requestId)
                }
                // For count 3, three new ids each get their own state, and byId maps the original
                // id to the three of them. A count of zero or less fails below.
                count >= 2 -> {
                    // Several ads are requested as sub requests grouped under the original request id.
                    (1..count).map { IdGenerator.generateId() }.also { subRequestIds ->
                        subRequestIds.forEach { mediationRequestId ->
                            responseSource.startRequest(
                                    mediationRequestId,
                                    zoneId,
                                    requestType,
                                    waterfallName,
                                    ids,
                                    connectionType,
                                    configId
                            )
                        }
                        // Each sub request state is read back right after startRequest, and a
                        // missing one aborts the request.
                        byId[requestId] = subRequestIds.map { mediationRequestId ->
                            SubRequestState(
                                    mediationRequestId,
                                    responseSource.byId[mediationRequestId]
                                            ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                            )
                        }.let(::ItemListHolder)
                    }
                }
                else -> error("Invalid request count was provided: $count")
            }
            // The listener is stored under every tracked id. With count 2 or more it is stored
            // only under the generated ids, not the original request id.
            requestIds.forEach { listeners[it] = listener }
            // A waterfall without networks is done at once: no network will answer its ids.
            if (ids.isEmpty()) requestIds.forEach {
                // Reads back the request and the state that startRequest stored for each id and
                // emits that id's result at once, so the outcome flows through the resultRelay
                // subscription made in init without any network being asked.
                responseSource.resultRelay.accept(responseSource.buildResult(it, responseSource.requests[it]!!, responseSource.byId[it]!!))
            }
        }

        // Runs for every count. With sub requests, requestAd reads the byId entry set above; with
        // a single ad, it reads the state started under requestId.
        requestAd(request, activity)
    }
}
