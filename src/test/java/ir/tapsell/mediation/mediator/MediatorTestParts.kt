/*
 * Shared fixtures for the mediator tests. MediatorServer answers the SDK's config, user,
 * enabled-network, waterfall and report endpoints from mutable state that tests change between
 * runs. TestAdapters plugs scripted rewarded and native adapters in through the usual
 * adapter-initializer path and records which ids were asked and when. The free functions reach the
 * registered mediator component, turn the main looper until a condition holds, reset the game's
 * side, and read the Unity messages the SDK sent to the game.
 */
package ir.tapsell.mediation.mediator

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.host.HostSettings
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration
import java.util.Collections

/** The mediator's server on the stand-in server: enabled networks, waterfalls and reports. */
object MediatorServer {
    /**
     * Set only by start(), so any use before start throws.
     */
    lateinit var server: StandInServer
    /**
     * Volatile because the route reads it on whatever thread serves the request, while tests write
     * it.
     */
    @Volatile var networks = listOf("Tapsell", "Legacy")
    /** Each zone's waterfall, and whether the default waterfalls include it. */
    val zones: MutableMap<String, JSONObject> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Zones listed here are left out of the default-waterfall response and come only from their
     * own zone route.
     */
    val notDefault: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun start() {
        server = StandInServer().quiet()
        server.route("GET", "/api/v1/sdk-config") { StandInServer.Response(200, "{}") }
        server.route("POST", "/api/v1/user/info") { StandInServer.Response(200, """{"userId":"u-1"}""") }
        server.route("GET", "/api/v1/ad-network-app/enabled") {
            // Each name becomes an entry with the key "key-" plus the name and a 5000 ms timeout,
            // in list order.
            StandInServer.Response(200, JSONObject().put("adNets", JSONArray(networks.map {
                JSONObject().put("name", it).put("appKey", "key-$it").put("timeout", 5000)
            })).toString())
        }
        server.route("POST", "/api/v1/waterfall/default") {
            // The default response holds every stored zone keyed by its zone id, except those in
            // notDefault.
            StandInServer.Response(200, JSONObject(zones.filterKeys { it !in notDefault }).toString())
        }
        server.route("POST", "/api/v1/waterfall/zone/(.+)") {
            // The path's captured group is the zone id, and an unknown zone gets a 404 with an
            // empty object.
            zones[it.match.group(1)]?.let { w -> StandInServer.Response(200, w.toString()) } ?: StandInServer.Response(404, "{}")
        }
        server.route("POST", "/api/v1/report") { StandInServer.Response(200, "{}") }
        // The value is JSON-quoted, in the same way as string config settings such as
        // config.appStatus in the tests.
        System.setProperty(HostSettings.CONFIG + "apiBaseUrl", "\"${server.baseUrl()}\"")
    }

    fun stop() {
        // Clears the host settings, including the base URL written in start, before closing the
        // server.
        HostSettings.clear()
        server.close()
    }

    /** A zone's waterfall: entries "NETWORK/NETWORK_ZONE/GAP_MS/TIMEOUT_MS". */
    fun waterfall(zone: String, type: AdType, vararg entries: String) {
        // The entry "Tapsell/tz1/1000/5000" becomes adNetwork Tapsell, zoneId tz1, gapTime 1000
        // and timeout 5000, and the waterfall id is "wf-" plus the zone. Each entry must have four
        // parts separated by slashes.
        zones[zone] = JSONObject().put("adType", type.name).put("waterfallId", "wf-$zone")
            .put("waterfall", JSONArray(entries.map { e ->
                e.split("/").let { JSONObject().put("adNetwork", it[0]).put("zoneId", it[1]).put("gapTime", it[2].toLong()).put("timeout", it[3].toLong()) }
            }))
    }
}

/** How a test adapter answers each id it is asked to fill: "fill", "fail" or "none". */
class TestAdapters(private val name: AdNetwork.Name) {
    /**
     * Any value other than "fill" or "fail" leaves the requests unanswered.
     */
    @Volatile var answer = "fill"
    /**
     * Each entry has the form NETWORK:ID, one per id asked, and this NETWORK:ID form is what
     * RequestEngineTest compares.
     */
    val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** When each id was asked. */
    val at: MutableList<Long> = Collections.synchronizedList(mutableListOf())

    /**
     * Each id is recorded with its time before it is answered. With "none", neither listener call
     * is made, so only the timeout or the waterfall's gap moves the request on.
     */
    private fun answer(ids: List<String>, listener: AdNetworkRequestListener) = ids.forEach {
        asked += "$name:$it"
        at += System.currentTimeMillis()
        when (answer) {
            "fill" -> listener.onSuccess(it, emptyList())
            "fail" -> listener.onFailure(it, "no fill", emptyList())
        }
    }

    val rewarded = object : RewardedAdapter() {
        override fun requestNewAd(rewarded: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) =
            answer(rewarded.mediationRequestIds, listener)

        // Plays a whole successful show synchronously: impression, click, reward, then a close
        // marked completed.
        override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
            listener.onAdImpression()
            listener.onAdClicked()
            listener.onRewarded()
            listener.onAdClosed(AdShowCompletionState.COMPLETED)
        }
    }

    val native = object : NativeAdapter() {
        override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) =
            answer(request.mediationRequestIds, listener)

        // A native show only reports an impression.
        override fun showAd(adId: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native) =
            listener.onAdImpression()

        override fun destroyAd(adId: String) {}
    }

    /** Registers the adapters as an adapter's initializer does: its component, then its registry. */
    fun register() = object : AdapterInitializer<TestAdapterComponent>() {
        override val componentType = TestAdapterComponent::class.java
        override val adNetwork = name
        override fun buildComponent(core: CoreComponent, mediator: MediatorComponent) = object : TestAdapterComponent {}
        override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) =
            listener.onSuccess(AdapterRegistry.for_(name).withType(AdType.REWARDED, rewarded).withType(AdType.NATIVE, native))
    }.initialize(RuntimeEnvironment.getApplication())
}

interface TestAdapterComponent : AdapterComponent

/**
 * Throws while the mediator component is not yet registered, so tests reach it only after waiting
 * on start-up.
 */
val mediator: MediatorComponent get() = TapsellInternals.getComponent(MediatorComponent::class.java)!!

/** Runs the main looper, advancing the device's clock by step ms a turn, until the condition holds. */
fun waitFor(seconds: Long = 20, step: Long = 10, condition: () -> Boolean): Boolean {
    // The deadline uses wall time, which is separate from the looper clock that idleFor advances.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition() && System.currentTimeMillis() < end) {
        // idleFor moves the looper's clock forward by step ms and runs what falls due. With the
        // default 10 ms step, a 30 s device delay needs 3000 turns and more than 30 s of sleeping,
        // which is past the 20 s limit. A step of 100 cuts that to 300 turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        // The sleep gives work on other threads, such as the server's replies, time to finish
        // between turns.
        Thread.sleep(10)
    }
    // The condition is checked once more, so one that is met right at the deadline still counts.
    return condition()
}

/** The game's side: its activity, and the Unity messages it got. */
fun game() {
    // Access to the shared message list is synchronized here, in the same way messages() reads it.
    synchronized(UnityPlayer.messages) { UnityPlayer.messages.clear() }
    // A fresh, fully set-up activity that the SDK can use to show ads.
    UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
}

fun messages(method: String): List<String> =
    synchronized(UnityPlayer.messages) { UnityPlayer.messages.filter { it[1] == method }.map { it[2] } }

/** Waits for the answer to the game's request id; the ad id or the failure message. */
fun answer(requestId: String): JSONObject? {
    // The quick text check looks for the request id in quotes, so r1 does not match r10.
    waitFor { (messages("OnSuccessfulRequest") + messages("OnFailedRequest")).any { it.contains("\"$requestId\"") } }
    // Returns the first answer for the id, or null if none came before waitFor gave up.
    return (messages("OnSuccessfulRequest") + messages("OnFailedRequest")).map(::JSONObject).firstOrNull { it.getString("requestId") == requestId }
}
