/*
 * Holds the state of one loaded mediated ad and exposes it through AdContentInfo: source, unit and
 * creative ids, raw and adjusted CPM, precision and network labels. The constructor copies these
 * from the MediationAd, adds an expiring bid to the shared bid cache and posts a load event with
 * latency and load mode. Later, onAdShown, onAdClicked and processRevenueChange refresh that state
 * and report events, each guarded by a bit in flags so its main work runs once. Revenue changes
 * are passed to mainUnit, whose settings also supply the CPM multiplier and the waterfall CPM
 * table.
 */
package com.velvovik.internal.content

import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.main.MainAdUnit
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.mediation.MediationSource
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.AdStatusReport
import com.velvovik.internal.services.ExpiringBid
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdType
import org.json.JSONArray

internal class ActiveAdContent(
    ad: MediationAd,
    loader: ContentLoader,
    mode: Int
) : AdContentInfo, AdStatusHandler, ContentState {

    private var unitId: String? = null
    override var creativeId: String? = null
        private set
    private var loadMode = "cas"
    override var unitLabel: String? = null
        private set
    /**
     * Bit set changed through addFlag: bit 1 marks the ad as shown, bit 2 marks revenue as
     * processed, and bit 8 marks that a click was reported.
     */
    var flags = 0
    /**
     * CPM after the optional settings multiplier and rounding to three decimals; see
     * updateRevenue. Backs both cpm and revenue.
     */
    private var adjustedCpm = 0.0

    // Used for restore ad processing
    private var rawCpm = 0.0

    // Used for demonstrate network prefix
    private var networkPrefix: String? = null
    /**
     * Replaced by every updateExtras call, either from AdSourceExtras or by looking up the adapter
     * for the ad's sourceId.
     */
    private var sourceInfo: MediationSource

    /**
     * Main unit for request handling
     */
    val mainUnit: MainAdUnit = MainAdAdapterRegistry.findMainAdapter(loader.casId)?.unit
        ?: error("Required Main ad adapter for CAS Id `${loader.casId}` is not created yet")
    override val format: AdFormat = loader.format
    val casId: String = loader.casId
    override val placement: String? = loader.placement
    override var revenuePrecision: Int = 0
        private set

    /**
     * Runs after the property initializers above, so mainUnit is already resolved when
     * updateRevenue reads its settings; the mainUnit declaration has to stay above this block.
     */
    init {
        sourceInfo = MediationSource.none
        revenuePrecision = ad.revenuePrecision
        unitId = ad.unitId
        creativeId = ad.creativeId
        updateRevenue(ad)
        updateExtras(ad)

        // Hold ExpiringBid for next 3 hours
        val bids = AdServices.bidCache
        // Expiry in epoch milliseconds: 3 * 60 * 60_000 adds 10,800,000 ms to the current time.
        val bid = ExpiringBid(ad, System.currentTimeMillis() + 3 * 60 * 60_000L)
        synchronized(bids.lock) {
            bids.bids.add(bid)
        }

        // createEvent can return null, and then no load event is sent.
        val request = mainUnit.eventTracker.createEvent(2)
        if (request != null) {
            request.setContent(this, null)
            val latency = loader.elapsedMillis()
            request.json.name("latency")
            request.json.longValue(latency)
            // Only modes 0 to 3 map to a code; any other mode leaves out the load_mode field.
            val modeCode = when (mode) {
                0 -> "M"
                1 -> "A"
                2 -> "R"
                3 -> "I"
                else -> null
            }
            if (modeCode != null) {
                request.json.name("load_mode")
                request.json.stringValue(modeCode)
            }
            CASHandler.work(request)
        }
    }

    /**
     * Clears networkPrefix first so a prefix from an earlier ad cannot survive a refresh. With
     * AdSourceExtras, the label, load mode and source come from the extras; otherwise the label is
     * cleared, load mode falls back to "cas" and the source is looked up by sourceId.
     */
    fun updateExtras(ad: MediationAd) {
        networkPrefix = null
        val extras = ad.extras
        val info = if (extras is AdSourceExtras) extras else null
        if (info != null) {
            unitLabel = info.unitLabel
            loadMode = info.loadMode
            val label = info.unitLabel
            // For sourceId 30 and a label without 'x', the prefix is the uppercased run of leading
            // letters, so "abc12" gives "ABC". A label starting with a non-letter gives null, and
            // a label made only of letters leaves the prefix null because the loop never breaks.
            if (ad.sourceId == 30
                && !label.contains('x')
            ) {
                for (i in label.indices) {
                    if (!Character.isLetter(label[i])) {
                        networkPrefix = if (i == 0) null else label
                            .substring(0, i).uppercase()
                        break
                    }
                }
            }
            sourceInfo = info.source
        } else {
            // No CAS extras attached to the ad
            unitLabel = null
            loadMode = "cas"
            sourceInfo = AdapterRegistry.findAdapterById(ad.sourceId)
        }
    }

    /**
     * Called when the ad is shown.
     *
     * @return `false` if the ad was already shown.
     */
    fun onAdShown(ad: MediationAd, listener: MediationAdListener): Boolean {
        // Check ad was shown
        if (addFlag(1)) return false

        // The stored fields are refreshed from the shown ad only while bit 2 is clear; once
        // revenue has been processed, processRevenueChange owns them.
        if ((flags and 2) != 2) {
            unitId = ad.unitId
            creativeId = ad.creativeId
            revenuePrecision = ad.revenuePrecision
            updateRevenue(ad)
            updateExtras(ad)
        }
        val message = "Shown creative ${ad.creativeId} "
        if (listener.isDebugLogEnabled(3)) {
            listener.debug("${ad.sourceName}: $message", 3)
        }

        // When the source's irld_on_show network parameter is 1, revenue is processed at show
        // time; that sets bit 2, so a later call to processRevenueChange returns false.
        if (sourceInfo.getNetworkParameters().getIntParameter("irld_on_show", 0) == 1) {
            // Update by latest revenue data
            processRevenueChange(ad, listener)
        }
        return true
    }

    fun onAdClicked(ad: MediationAd, listener: MediationAdListener) {
        if (listener.isDebugLogEnabled(3)) {
            listener.debug("${ad.sourceName}: Click", 3)
        }
        // Only the first click posts the event, because addFlag returns true for every repeat.
        if (!addFlag(8)) {
            val request = mainUnit.eventTracker.createEvent(4)
            if (request != null) {
                request.setContent(this, null)
                CASHandler.work(request)
            }
        }
    }

    /**
     * Called when the ad revenue is paid.
     *
     * @return `false` if the revenue was already processed.
     */
    fun processRevenueChange(ad: MediationAd, listener: MediationAdListener): Boolean {
        // Process revenue only once
        if (addFlag(2)) return false

        var status = 0

        val extras = ad.extras
        if (extras != null) {
            // The billing Runnable is removed from the extras before it is posted, so the extras
            // no longer hold it.
            val billing = extras.getParameter("cas_bid_bill")
            if (billing != null) {
                extras.setParameter("cas_bid_bill", null)
                if (listener.isDebugLogEnabled(2)) {
                    listener.debug("${ad.sourceName}: Post billing notice", 2)
                }
                CASHandler.postIO(billing as Runnable)
            }
            // Update the waterfall bid CPM for a bid with unknown price
            if (extras.getParameter("cas_bid_unknown") == 1) {
                val unit = mainUnit
                val cpm = ad.costPerMille.toFloat()
                val bidSourceId = ad.sourceId
                // Each waterfall unit from the same source whose label starts with "Bid" gets this
                // ad's CPM at the same index in this format's CPM table; an index past the end of
                // the table is only logged.
                for (index in 0 until unit.waterfall.units.size) {
                    val item = unit.waterfall.units[index]
                    if (item.sourceId == bidSourceId && item.getLabel().startsWith("Bid")) {
                        val cpmList = unit.waterfall.cpmTable[format.value]
                        if (cpmList != null && index < cpmList.size) {
                            cpmList[index] = cpm
                        } else {
                            AdServices.debug("Invalid CPM update for $format with index $index", 6)
                        }
                    }
                }
            }
        }

        val oldCpm = rawCpm

        // A non-empty ignore_fresh_irld_sc array lists the networkIds whose new payload is
        // ignored, and non-integer entries read as -2. Without that list, sourceId 30 is ignored
        // unless its networkId is 61.
        val updateSourceAsLast = mainUnit.settings.getParameter(
            "ignore_fresh_irld_sc"
        ) as? JSONArray
        var ignorePayload = false
        if (updateSourceAsLast != null && updateSourceAsLast.length() > 0) {
            // Ignore payload data for selected networks
            for (index in 0 until updateSourceAsLast.length()) {
                if (sourceInfo.networkId == updateSourceAsLast.optInt(index, -2)) {
                    ignorePayload = true
                    break
                }
            }
        } else if (sourceInfo.sourceId == 30 && sourceInfo.networkId != 61) {
            ignorePayload = true
        }

        // When the payload is ignored, the stored CPM and precision are written back into the ad,
        // and this object's fields stay as they were.
        if (ignorePayload) {
            ad.costPerMille = oldCpm
            ad.revenuePrecision = revenuePrecision
        } else {
            val newCpm = ad.costPerMille
            // Check revenue status
            if (newCpm > 0.0) {
                // Checking revenue downgrade
                if (oldCpm - newCpm > 0.2 * oldCpm) {
                    if (listener.isDebugLogEnabled(3)) {
                        listener.debug("${ad.sourceName}: Revenue fell more than 20%", 3)
                    }
                    status = 32
                }
            } else if (ad.revenuePrecision == 0) {
                if (listener.isDebugLogEnabled(5)) {
                    listener.debug("${ad.sourceName}: Revenue undisclosed", 5)
                }
                status = 64
            }

            unitId = ad.unitId
            creativeId = ad.creativeId
            revenuePrecision = ad.revenuePrecision
            updateRevenue(ad)
            updateExtras(ad)
        }

        // Called on both paths, with the CPM held before this call.
        mainUnit.onRevenueChanged(this, oldCpm)

        if (status != 0) {
            // Report revenue status
            val request = AdStatusReport(
                status, casId, null, format, sourceInfo.networkId, unitLabel
            )
            CASHandler.work(request)
        }

        AdServices.bidCache.release(ad)
        return true
    }

    /**
     * A negative CPM zeroes both the raw and the adjusted value. Otherwise the CPM is multiplied
     * by cpmMultiplier only when settings flag bit 0x200 is set, then rounded to three decimals:
     * 1.23456 with a multiplier of 1.1 gives 1358.016 thousandths, which rounds to 1.358.
     */
    fun updateRevenue(ad: MediationAd) {
        rawCpm = ad.costPerMille
        adjustedCpm = if (ad.costPerMille < 0.0) {
            rawCpm = 0.0
            0.0
        } else {
            val settings = mainUnit.settings
            val allowCpmFloors = (settings.flags and 0x200) == 0x200
            val multi = if (allowCpmFloors) settings.cpmMultiplier else 1f
            Math.rint(ad.costPerMille * multi * 1000.0) / 1000.0
        }
    }

    /**
     * Always sets the given bits and returns true only if all of them were already set. With flags
     * at 1, addFlag(1) returns true and addFlag(2) returns false.
     */
    fun addFlag(flag: Int): Boolean {
        val updFlags = flags or flag
        val isExist = updFlags == flags
        flags = updFlags
        return isExist
    }

    override val network: String
        get() = sourceInfo.run { displayName ?: name }

    /**
     * Appends networkPrefix to the source name, or returns the plain name when no prefix was
     * derived.
     */
    override fun getPrefixedNetwork(): String {
        val prefix = networkPrefix
        return if (prefix != null) {
            sourceInfo.name + prefix
        } else {
            sourceInfo.name
        }
    }

    override val revenueTotal: Double
        get() {
            // Converts the shared micro-unit total, so 2,500,000 micros becomes 2.5.
            return AdServices.totalRevenueMicros / 1_000_000.0
        }

    override val lifetimeRevenue: Double
        get() = revenueTotal

    override val creativeIdentifier: String?
        get() = creativeId

    override val sourceName: String
        get() = sourceInfo.name

    override val sourceUnitId: String?
        get() = unitId

    override val versionInfo: String
        get() = runCatching {
            // Any exception while getting the adapter or its version yields an empty string.
            sourceInfo.getAdapter(true).getSDKVersion()
        }.getOrDefault("")

    override val identifier: String?
        get() = unitId

    override val sourceId: Int
        get() = sourceInfo.sourceId

    override fun getAdNetworkId(): Int {
        return sourceInfo.networkId
    }

    override val priceAccuracy: Int
        get() = when (revenuePrecision) {
            0 -> 2
            1 -> 1
            else -> 0
        }

    override fun getLoadMode(): String {
        return loadMode
    }

    override fun getRawCpm(): Double {
        return rawCpm
    }

    override val revenue: Double
        get() = adjustedCpm / 1000.0

    override val cpm: Double
        get() = adjustedCpm

    override val adType: AdType
        get() = when (format.value) {
            0, 5, 6 -> AdType.Banner
            1 -> AdType.Interstitial
            2 -> AdType.Rewarded
            3 -> AdType.AppOpen
            4 -> AdType.Native
            else -> AdType.None
        }

    override val impressionDepth: Int
        get() = AdServices.impressionDepth
}
