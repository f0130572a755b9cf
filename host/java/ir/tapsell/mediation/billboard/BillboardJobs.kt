package ir.tapsell.mediation.billboard

import android.app.Activity
import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.FrameViewElement
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.WebViewController
import ir.tapsell.mediation.billboard.internal.WebViewElement
import ir.tapsell.mediation.billboard.internal.WebviewAdElement
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.load.AdLoadListener
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.host.HostSettings
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ntp.NtpServer
import stubs.server.StandInServer
import stubs.server.StandInServer.Response
import java.time.Duration

/**
 * The billboard's jobs, as its adapter drives the billboard core: the host starts the
 * core the way the billboard adapter does (BillboardCoreInitializer: Moshi, the component on an
 * onboard-ads holder, initialize with the Tapsell network's config), loads ads
 * through AdLoader and shows them through ShowCourier. The stand-in server answers the billboard's
 * config, ad loads, events, callback reports and tracking URLs from this run's data.
 */
object BillboardJobs {
    lateinit var server: StandInServer
    private lateinit var ntp: NtpServer

    /** The app id of the Tapsell network (the billboard's app id). */
    @JvmField var appId = "bb-app-1"

    /** The billboard config that the server gives (GET api/v1/configs/{appId}). */
    @JvmField val serverConfig = JSONObject()

    /** The billboard's stored config at start (its settings: the servers' base URLs, limits). */
    @JvmField val settings = JSONObject()

    /** How many ads the serve server has left; the ad it serves (%1$s: id, %2$s: server URL). */
    @JvmField var adsLeft = 100
    @JvmField var adJson: String = BillboardSamples.AD
    private val samples = mapOf("page" to BillboardSamples.AD, "web" to BillboardSamples.WEB, "video" to BillboardSamples.VIDEO,
        "native" to BillboardSamples.NATIVE)

    /** The event server's answer (an error status makes the posts fail). */
    @JvmField var eventsStatus = 200
    private var served = 0

    lateinit var component: BillboardComponent
    val loaded = mutableListOf<String>()
    val failed = mutableListOf<String>()

    /** The servers of this machine, and the settings that point the SDK at them. */
    @JvmStatic
    fun servers() {
        server = StandInServer()
        ntp = NtpServer(0)
        val url = server.baseUrl()
        System.setProperty(HostSettings.CONFIG + "apiBaseUrl", "\"$url\"")
        System.setProperty(HostSettings.CONFIG + "clock", """{"ntpHosts":["${ntp.host()}"]}""")
        settings.put("serveApiBaseUrl", url).put("eventApiBaseUrl", url)
        server.route("GET", "/api/v1/sdk-config") { Response(200, "{}") }
        server.route("POST", "/api/v1/user/info") { Response(200, """{"userId":"bb-user-1"}""") }
        // No network is enabled: the billboard adapter, which starts its own billboard core for the
        // mediator, stays idle in these runs; the host starts the core that it drives.
        server.route("GET", "/api/v1/ad-network-app/enabled") { Response(200, """{"adNets":[]}""") }
        server.route("POST", "/api/v1/waterfall/default") { Response(200, "{}") }
        routes(server)
    }

    /** The billboard's servers (config, ad loads, events, reports, the ads' media) on [server]. */
    @JvmStatic
    fun routes(server: StandInServer) {
        this.server = server
        server.route("GET", "/api/v1/configs/([^/]+)") { Response(200, serverConfig.toString()) }
        server.route("POST", "/api/v1/ad/load/single/gzip") { serve()?.let { Response(200, it) } ?: Response(404, """{"error":"no ad left"}""") }
        server.route("POST", "/api/v1/ad/load/multiple") { r ->
            val count = r.query.substringAfter("count=").substringBefore('&').toInt()
            Response(200, JSONArray(generateSequence { serve() }.take(count).map { JSONObject(it) }.toList()).toString())
        }
        server.route("POST", "/api/v1/ad/events/gzip") { Response(eventsStatus, "") }
        server.route("POST", "/api/v1/callback/report/gzip") { Response(200, "") }
        server.route("GET", "/track/.*") { Response(200, "") }
        server.route("GET", "/video/.*") { Response(200, BillboardJobs::class.java.getResourceAsStream("/billboard/clip.mp4")!!.readBytes(), "video/mp4") }
        server.route("GET", "/web/.*") { Response(200, "<html><body>ad</body></html>".toByteArray(), "text/html") }
        server.route("GET", "/img/.*") { Response.png(400, 200, 0xFFE91E63.toInt()) }
    }

    /** A real PNG image of one colour, as an ad's image server gives it. */
    @Synchronized
    private fun serve(): String? {
        if (adsLeft <= 0) return null
        adsLeft--
        return String.format(adJson, "ad-${++served}", server.baseUrl())
    }

    /** Forgets the data of a run (the tests' runs share the server). */
    fun reset() {
        runs++
        adsLeft = 100
        adJson = BillboardSamples.AD
        eventsStatus = 200
        serverConfig.keys().asSequence().toList().forEach { serverConfig.remove(it) }
        settings.keys().asSequence().toList().forEach { settings.remove(it) }
        settings.put("serveApiBaseUrl", server.baseUrl()).put("eventApiBaseUrl", server.baseUrl())
        activity = null
        bannerHost = null
        shownAd = null
        synchronized(happened) { happened.clear() }
    }

    @JvmStatic
    fun close() {
        HostSettings.clear()
        server.close()
        ntp.close()
    }

    private val core get() = TapsellInternals.getComponent(CoreComponent::class.java)!!
    private val mediator get() = TapsellInternals.getComponent(MediatorComponent::class.java)

    /**
     * The start, as the billboard adapter makes it with the Tapsell network's config: the billboard's settings in its stored config, Moshi extended, the component built on
     * the app's onboard-ads holder, then initialize.
     */
    @JvmStatic
    fun start(): BillboardComponent {
        waitFor(20_000) { mediator?.mediatorLifecycle()?.startupGate?.isCompleted() == true }
        val config = AdNetworkConfig(AdNetwork.Name.Tapsell, appId)
        // Into the SDK's stored map itself, which the adapter's core has already read at app start.
        core.tapsellStorage().createStoredMap("billboard-config", Any::class.java)
            .putAll(core.tapsellMoshi().adapter(Map::class.java).fromJson(settings.toString()) as Map<String, Any>)
        codecs()
        val initializer = BillboardCoreInitializer()
        initializer.extendMoshi(core.tapsellMoshi())
        component = initializer.buildComponent(object : AbstractOnboardAdsHolder() {})
        initializer.initialize(config)
        loaded.clear()
        failed.clear()
        return component
    }

    /**
     * The device's media decoders, which Robolectric's device lacks: H.264 video and AAC audio,
     * each handing its input on as its output (no picture or sound is made; the player plays).
     */
    private fun codecs() {
        for ((name, mime) in listOf("billboard.avc" to "video/avc", "billboard.aac" to "audio/mp4a-latm")) {
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
            if (mime == "video/avc") {
                capabilities.setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                    .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                        profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                        level = MediaCodecInfo.CodecProfileLevel.AVCLevel62
                    }))
            } else {
                capabilities.setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                    profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
                }))
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build())
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        }
    }

    /** Loads [count] ads of the kind and waits for every answer. */
    @JvmStatic
    fun load(kind: String, zone: String, count: Int = 1, bannerSize: String = "BANNER_320_50") {
        val request = when (kind) {
            "rewarded" -> AdRequest.Rewarded(zone)
            "banner" -> AdRequest.Banner(zone, BannerSize.valueOf(bannerSize))
            "native" -> AdRequest.Native(zone)
            else -> AdRequest.Interstitial(zone)
        }
        val before = loaded.size + failed.size
        component.adLoader().loadAd(request, count, object : AdLoadListener {
            override fun onLoad(adId: String) = synchronized(loaded) { loaded += adId; Unit }
            override fun onFailure(adId: String) = synchronized(loaded) { failed += adId; Unit }
        })
        waitFor(20_000) { loaded.size + failed.size >= before + count }
        // The app shows an ad a moment after its load, not in the same instant.
        waitFor(200) { false }
    }

    /** What the billboard told the app about its shown ads ([billboard] lines). */
    val happened = mutableListOf<String>()
    /** Counts the resets, so that what an earlier run's ads do later isn't heard. */
    private var runs = 0
    var activity: ActivityController<FullScreenAdActivity>? = null
    var bannerHost: Activity? = null
    var shownAd: String? = null

    private fun tell(line: String) {
        synchronized(happened) { happened += line }
        println("[billboard] $line")
    }

    /** Listens to the ad's states as the adapter does (impression, click, failure, reward, close). */
    private fun listen(adId: String, ad: Ad) {
        val run = runs
        val notifier = component.adStateNotifier()
        // An earlier test's ads may still be watched, on its own executors' late posts: only this run's are heard.
        fun heard(line: String) { if (runs == run) tell(line) }
        notifier.onImpression(adId) { heard("impression $adId") }
        notifier.onClick(adId) { heard("click $adId on ${it.elementTag}") }
        notifier.onShowFailure(adId) { heard("show failure $adId: ${it.message}") }
        notifier.onReward(adId) { heard("reward $adId") }
        notifier.onDismiss(adId) {
            // The completion state, as the adapter works it out from the reward pages.
            val state = if (ad.rewardPages.isEmpty()) "UNKNOWN" else if (ad.areRewardPagesCompleted()) "COMPLETED" else "SKIPPED"
            heard("closed $adId: $state")
        }
        notifier.onDestroy(adId) { heard("destroyed $adId") }
    }

    /**
     * Shows a full-screen ad through ShowCourier; the activity that it starts is created as the
     * device would create it.
     */
    @JvmStatic
    fun show(adId: String): Boolean {
        val ad = component.availableAdsHolder().availableAds[adId]
        ad?.let { listen(adId, it) }
        val courier = component.showCourier()
        val shown = if (ad?.type == AdType.REWARDED) courier.showRewardedAd(adId) else courier.showInterstitialAd(adId)
        if (shown) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            activity = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup()
            shownAd = adId
            waitFor(100) { false }
        }
        return shown
    }

    /** Shows a banner in a BannerContainer of the app's activity. */
    @JvmStatic
    fun banner(adId: String): BannerContainer? {
        val ad = component.availableAdsHolder().availableAds[adId]
        ad?.let { listen(adId, it) }
        val host = bannerHost ?: Robolectric.buildActivity(Activity::class.java).setup().get().also { bannerHost = it }
        val container = BannerContainer(host)
        host.setContentView(container, ViewGroup.LayoutParams(-1, -1))
        if (!component.showCourier().showBannerAd(adId, container)) return null
        shownAd = adId
        waitFor(100) { false }
        return container
    }

    /** The drawn elements of the shown ad: tag, kind, size and place on screen, what shows. */
    @JvmStatic
    fun screen(): String {
        val onboard = (component as BillboardComponentImpl).holderProvider.get().getOnboardAd(shownAd ?: return "no ad shown")
            ?: return "no ad shown"
        val layout = onboard.layout ?: return "no layout"
        val elements = onboard.ad.pages.flatMap { it.elements + it.pauseLayout?.elements.orEmpty() }
        val out = StringBuilder("layout ${layout.width}x${layout.height}")
        (layout.background as? ColorDrawable)?.let { out.append(" bg ").append(Integer.toHexString(it.color)) }
        fun walk(group: ViewGroup, depth: Int) {
            for (i in 0 until group.childCount) {
                val v = group.getChildAt(i)
                val element = elements.firstOrNull { it.view === v }
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                out.append("\n").append("  ".repeat(depth))
                        .append(element?.let { "${it.tag} ${it.type}" } ?: v.javaClass.simpleName)
                        .append(" ${v.width}x${v.height} at ${at[0]},${at[1]} ")
                        .append(when (v.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" })
                        .append((v as? TextView)?.let { " \"${it.text}\"" } ?: "")
                        .append((v.background as? ColorDrawable)?.let { " bg " + Integer.toHexString(it.color) } ?: "")
                        .append(if (v.alpha < 1f) " alpha ${v.alpha}" else "")
                        .append((v as? ImageView)?.drawable?.let { " shows ${it.javaClass.simpleName} ${it.intrinsicWidth}x${it.intrinsicHeight}" } ?: "")
                        .append((element as? VideoElement)?.getPlayerOrNull()?.let { " player ${it.state} at ${it.player.currentPosition} ms, volume ${it.player.volume}" } ?: "")
                if (v is ViewGroup && element == null) walk(v, depth + 1)
            }
        }
        walk(layout, 1)
        return out.toString()
    }

    /** A user's click on the element with that tag (on the shown ad's view). */
    @JvmStatic
    fun click(tag: String): Boolean {
        val onboard = (component as BillboardComponentImpl).holderProvider.get().getOnboardAd(shownAd!!) ?: return false
        val element = onboard.ad.pages.flatMap { it.elements + it.pauseLayout?.elements.orEmpty() }
                .firstOrNull { it.tag == tag && it.view != null } ?: return false
        // A user clicks what shows: an element whose appear time is now gets its moment.
        waitFor(1_000) { element.isVisible(element.view!!.context) }
        val clicked = element.view!!.performClick()
        waitFor(100) { false }
        return clicked
    }

    /**
     * Runs a command of the host: `start` (the billboard core started as its adapter does:
     * component, config fetch, relays), `config` (waits for the config fetch, prints the stored
     * config), `load=KIND:ZONE[:COUNT[:BANNER_SIZE]]` (KIND rewarded, interstitial, banner, native;
     * prints the loaded ad ids and failures, the available ads and banner sizes), `show=AD_ID`
     * (full screen; prints the drawn page), `banner=AD_ID` (in a banner container; the frame's size
     * and the page), `destroy` (the shown banner), `screen` (the page now), `wait=MS` (time
     * passes), `click=TAG` (a user's click on the element; prints an opened URL), `back` (the
     * device's back button), `rotate` (to the other orientation; the page redrawn), `events` and
     * `reports` (wait for the event and callback-report posts and print them), `ad=page|web|video|native` (the
     * ads the server serves from now on), `webloaded=TAG` (the element's web page finished
     * loading), `js=TAG:METHOD[:ARG|ARG...]` (the page calls its bridge). What the billboard
     * tells the app about the shown ad prints as [billboard] lines.
     */
    @JvmStatic
    fun run(command: String) {
        val name = if ('=' in command) command.substringBefore('=') + "=" else command
        val args = command.substring(name.length).split(":")
        when (name) {
            "start" -> {
                start()
                println("[host] components: " + TapsellInternals.componentsByName.keys)
            }
            "config" -> {
                waitFor(20_000) { server.received("/api/v1/configs/.*").isNotEmpty() }
                waitFor(300) { false }
                println("[host] config fetches: ${server.received("/api/v1/configs/.*").size}, stored config: "
                        + component.configProvider().configStore.getAllConfig())
            }
            "ad=" -> {
                adJson = samples.getValue(args[0])
                println("[host] the server now serves ${args[0]} ads")
            }
            "load=" -> {
                load(args[0], args[1], args.getOrNull(2)?.toInt() ?: 1, args.getOrNull(3) ?: "BANNER_320_50")
                println("[host] loaded: $loaded, failed: $failed")
                println("[host] available ads: ${component.availableAdsHolder().availableAds.keys}, banner sizes: "
                        + component.bannerAdSizeHolder().sizes)
            }
            "show=" -> {
                println("[host] shown: ${show(args[0])}")
                println("[host] " + screen())
            }
            "banner=" -> {
                val container = banner(args[0])
                println("[host] shown: ${container != null}" + (container?.let { c ->
                    c.getChildAt(0)?.let { ", frame ${it.width}x${it.height} px (density ${c.resources.displayMetrics.density})" } } ?: ""))
                println("[host] " + screen())
            }
            "destroy" -> {
                component.showCourier().destroyBannerAd(shownAd!!)
                waitFor(100) { false }
                println("[host] banner container children: ${(bannerHost?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup)?.childCount}")
            }
            "screen" -> println("[host] " + screen())
            "webloaded=" -> {
                println("[host] page finished in ${args[0]}: ${webLoaded(args[0])}")
                println("[host] " + screen())
            }
            "js=" -> {
                // The arguments, after TAG:METHOD:, are separated by '|' (they may hold ':').
                val call = command.substring(name.length).split(":", limit = 3)
                val params = call.getOrNull(2)?.split("|").orEmpty()
                println("[host] ${call[0]} page called ${call[1]}$params: ${js(call[0], call[1], params)}")
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("[host] started: $it ${it.data}") }
            }
            "events" -> posted("/api/v1/ad/events/gzip")
            "reports" -> posted("/api/v1/callback/report/gzip")
            "wait=" -> {
                waitFor(args[0].toLong()) { false }
                println("[host] waited ${args[0]} ms")
            }
            "click=" -> {
                println("[host] clicked ${args[0]}: ${click(args[0])}")
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("[host] started: $it ${it.data}") }
            }
            "back" -> {
                activity?.get()?.onBackPressed()
                waitFor(100) { false }
                println("[host] back pressed, activity finishing: ${activity?.get()?.isFinishing}")
            }
            "rotate" -> {
                val land = RuntimeEnvironment.getApplication().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                RuntimeEnvironment.setQualifiers(if (land) "+land" else "+port")
                activity?.configurationChange()
                waitFor(100) { false }
                println("[host] " + (if (land) "landscape: " else "portrait: ") + screen())
            }
            else -> println("[host] unknown command: $command")
        }
    }

    private fun webController(tag: String): WebViewController? =
        (component as BillboardComponentImpl).holderProvider.get().getOnboardAd(shownAd!!)!!.ad.pages
            .flatMap { it.elements }.firstOrNull { it.tag == tag }.let {
                when (it) {
                    is WebViewElement -> it.controller
                    is WebviewAdElement -> it.webViewController
                    is FrameViewElement -> it.webViewController
                    else -> null
                }
            }

    /**
     * A web view's page finished loading: under Robolectric no page loads by itself, so the host
     * tells the web view's client, as the engine would.
     */
    @JvmStatic
    fun webLoaded(tag: String): Boolean {
        val view = webController(tag)?.view ?: return false
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
        waitFor(200) { false }
        return true
    }

    /** The page calls its bridge's method (the interface the SDK added to the web view), as its script would. */
    @JvmStatic
    fun js(tag: String, method: String, args: List<String>): Boolean {
        val controller = webController(tag) ?: return false
        val bridge = controller.jsBridge ?: return false
        val target = bridge.javaClass.methods.firstOrNull { it.name == method && it.parameterCount == args.size } ?: return false
        // The page reaches the bridge by the name it was added under.
        shadowOf(controller.view!!).getJavascriptInterface(bridge.name) ?: return false
        target.invoke(bridge, *args.map { if (it == "null") null else it }.toTypedArray())
        waitFor(200) { false }
        return true
    }

    /** Waits for a post to the path, then prints each post that it was sent. */
    private fun posted(path: String) {
        waitFor(15_000) { server.received(path).isNotEmpty() }
        waitFor(1_000) { false }
        server.received(path).forEach { println("[host] posted to $path: ${it.body}") }
        if (server.received(path).isEmpty()) println("[host] nothing posted to $path")
    }

    /** Runs the main looper until the condition holds or the time is up. */
    @JvmStatic
    fun waitFor(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The device ends an activity that finished itself.
            activity?.takeIf { it.get().isFinishing && !it.get().isDestroyed }?.pause()?.stop()?.destroy()
            Thread.sleep(10)
        }
        return condition()
    }
}
