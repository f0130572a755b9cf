/*
 * Holds the server config of one CAS id and turns it into mediation. fetchConfig posts the HTTP
 * request to the IO thread, and load checks the status and hands the JSON to apply. apply swaps
 * the settings and the unit and price table, drops cached waterfalls, passes network settings to
 * AdapterRegistry, marks the unit loaded, notifies listeners and starts each network once.
 * getWaterfall then builds and caches one waterfall per format and core flag from the current
 * table. onRevenueChanged adds paid impressions to the shared totals and sends the impression
 * event.
 */
package com.velvovik.internal.main

import android.util.Log
import com.velvovik.internal.content.ActiveAdContent
import com.velvovik.internal.content.ContentLoadError
import com.velvovik.internal.content.banner.BannerAdRequest
import com.velvovik.internal.content.screen.ScreenAdData
import com.velvovik.internal.http.HttpUtils.executeRequest
import com.velvovik.internal.http.HttpUtils.postJson
import com.velvovik.internal.http.HttpUtils.readBody
import com.velvovik.internal.mediation.AdWaterfall
import com.velvovik.internal.mediation.AdapterPlaceholder
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.mediation.AdapterStub
import com.velvovik.internal.mediation.JsonMediationInfo
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.parseSettingsMap
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationSettings
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import java.io.IOException
import okhttp3.Request
import org.json.JSONObject

/**
 * A CAS id of the app: the server's config of it (settings, network units and their prices, the
 * networks' settings), the mediation of each format built from that config, and its events.
 */
internal class MainAdUnit(val casId: String) : DebugUnit {
    @JvmField
    @Volatile
    var settings = MediationSettings(emptyMap())

    /**
     * Replaced whole by apply and never edited in place, so a reader that takes one reference sees
     * the units and prices of the same config.
     */
    @Volatile
    var waterfall = WaterfallConfig(emptyList(), arrayOfNulls(AdFormat.values().size))

    val eventTracker = EventTracker(this)

    @Volatile
    var isConfigLoaded = false
        private set

    /**
     * Two cached waterfalls per format: even slots serve normal requests and odd slots serve core
     * requests.
     */
    private val waterfalls = arrayOfNulls<AdWaterfall>(AdFormat.values().size * 2)

    override val logTag: String
        get() = "Core > $casId"

    /** Asks the server for the config of the CAS id; done gets null once it is applied. */
    fun fetchConfig(done: (AdError?) -> Unit) {
        // The request runs on the IO thread, and done is called there, with null on success.
        CASHandler.postIO {
            val error = try {
                load()
            } catch (e: IOException) {
                debug("Config request failed: $e", Log.WARN)
                // Any IOException is reported as NO_CONNECTION. Any other throw, including bad
                // JSON met in apply, is wrapped in ContentLoadError.
                AdError.NO_CONNECTION
            } catch (e: Throwable) {
                ContentLoadError("Config", e)
            }
            done(error)
        }
    }

    private fun load(): AdError? {
        val body = JSONObject()
            .put("cas_id", casId)
            .put("package", AdServices.contextService.getContext().packageName)
            .put("sdk", CAS.getSDKVersion())
            .put("adapters", AdapterRegistry.getAdaptersMask())
            .put("test", AdServices.isTestingEnabled())
        val builder = Request.Builder().url(AdServices.serverUrl("v1/config"))
        builder.postJson(body.toString(), true)
        // use closes the response on every path, including the early error returns.
        builder.executeRequest(this).use { response ->
            if (response.code == 404) return AdError(10, "CAS id $casId is not registered")
            if (response.code != 200) return AdError(0, "Config server answered ${response.code}")
            // An empty body is read as an empty object, which applies empty settings and no units.
            apply(JSONObject(response.readBody() ?: "{}"))
        }
        return null
    }

    /** Applies a config: settings, units and prices, networks' settings; then starts the networks. */
    fun apply(config: JSONObject) {
        val remote = config.optJSONObject("settings") ?: JSONObject()
        // The raw settings object is kept alongside the parsed map.
        settings = MediationSettings(parseSettingsMap(remote)).also { it.remoteConfig = remote }
        val units = ArrayList<JsonMediationInfo>()
        // Array entries that are not objects are skipped, so unit indexes count only the entries
        // that are kept.
        config.optJSONArray("units")?.let { array ->
            for (i in 0 until array.length()) array.optJSONObject(i)?.let { units.add(JsonMediationInfo(it)) }
        }
        val prices = config.optJSONObject("cpm") ?: JSONObject()
        val table = arrayOfNulls<FloatArray>(AdFormat.values().size)
        for (format in AdFormat.values()) {
            // Each format's price array is looked up by the format's lowercase name, then by its
            // field. A format with neither gets no table row and so no mediation.
            val array = prices.optJSONArray(format.name.lowercase()) ?: prices.optJSONArray(format.field) ?: continue
            // Prices line up with units by index, and missing or non-numeric entries become 0,
            // which getWaterfall drops. Example: 3 units with the array [1.5] give 1.5, 0, 0.
            table[format.value] = FloatArray(units.size) { array.optDouble(it, 0.0).toFloat() }
        }
        waterfall = WaterfallConfig(units, table)
        // Cached waterfalls are dropped so that the next getWaterfall builds from the new table.
        synchronized(waterfalls) { waterfalls.fill(null) }
        AdapterRegistry.configureAdapters(config.optJSONArray("adapters"))
        // Set only after the settings, table and adapter settings are in place, so isInitialized
        // never reports a half-applied config.
        isConfigLoaded = true
        debug("Config applied: ${units.size} units, settings $remote", Log.INFO)
        // Listeners hear of the config before the networks are started.
        AdServices.onConfigUpdated(this)
        startNetworks(units)
    }

    private fun startNetworks(units: List<JsonMediationInfo>) {
        // Each network is started once per config, however many of its units appear.
        for (source in units.map { it.network }.distinct()) {
            val adapter = source.getAdapter(true)
            // Networks with no adapter, or disabled by config, are not started.
            if (adapter === AdapterPlaceholder.none || adapter === AdapterStub.disabled) continue
            // The start result is ignored here. AdapterConfig hands out one shared request, so a
            // start already running is not begun twice.
            adapter.config.createInstance(casId, object : MediationInitAdCallback {
                override fun onInitAdSuccess() {}
                override fun onInitAdFailure(error: AdError) {}
            })?.initialize()
        }
    }

    /**
     * The mediation of the format: its units by price, highest first. For a request that another
     * mediation makes (core), the "Core" units, which load through that mediation, are left out.
     */
    fun getWaterfall(format: AdFormat, core: Boolean): AdWaterfall = synchronized(waterfalls) {
        // Example: format value 3 with core set uses slot 7.
        val slot = format.value * 2 + if (core) 1 else 0
        waterfalls[slot]?.let { return it }
        // The table is read once, so units and prices come from the same config even if apply runs
        // meanwhile.
        val config = waterfall
        val prices = config.cpmTable[format.value] ?: FloatArray(0)
        // A unit is kept only if its index lies within the price array and its price is above 0.
        // Core requests also skip units labelled Core. Sorting then puts the highest price first:
        // prices [2, 0, 5] give unit 2, then unit 0.
        val agents = config.units.indices
            .filter { it < prices.size && prices[it] > 0f && !(core && config.units[it].getLabel().startsWith("Core")) }
            .sortedByDescending { prices[it] }
            .map { index ->
                val loader = if (!format.isAdView && format != AdFormat.NATIVE) ScreenAdData(format, casId)
                else BannerAdRequest(format, casId)
                // Each agent gets its own loader, carrying its unit and that unit's price as the
                // floor. Screen formats load with ScreenAdData; ad views and native load with
                // BannerAdRequest.
                loader.mediationInfo = config.units[index]
                loader.floor = prices[index].toDouble()
                MediationAgent(config.units[index], loader)
            }
        // Cached until the next apply clears the slots.
        AdWaterfall(agents.toTypedArray(), true).also { waterfalls[slot] = it }
    }

    /** The ad's revenue was paid: it counts in the totals and the impression event is sent. */
    fun onRevenueChanged(content: ActiveAdContent, oldCpm: Double) {
        // Revenue is added in micros, rounded: 0.0025 becomes 2500.
        AdServices.totalRevenueMicros += Math.round(content.revenue * 1_000_000.0)
        AdServices.impressionDepth++
        debug("Impression ${content.format.label} ${content.sourceName} \$${AdServices.priceFormat.format(content.cpm)}", Log.DEBUG)
        // The totals count even when events are off and no event is created.
        eventTracker.createEvent(3)?.let {
            it.setContent(content, null)
            // old_cpm is written as a name followed by its value, after the content's fields.
            it.json.name("old_cpm")
            it.json.doubleValue(oldCpm)
            CASHandler.work(it)
        }
    }
}
