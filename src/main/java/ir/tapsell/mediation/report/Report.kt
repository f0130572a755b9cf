package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.internal.AdFillStatus
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

/**
 * Base of every report kind. It holds the fields all kinds share, and subclasses add only their
 * own values such as responses, a failure reason, a completion state or revenue. The kind is
 * written as "type" (and an impression's as "state") by the runtime adapter factory.
 */
internal sealed class Report(
    @JvmField val requestId: String,
    @JvmField val zoneId: String,
    @JvmField val configId: String,
    @Json(name = "connection")
    @JvmField val connection: ConnectionType,
    @JvmField val adNetwork: AdNetwork.Name?,
    @JvmField val subNetwork: String?,
    @JvmField val requestResponseLatency: Time,
    @JvmField val deviceTimeInfo: DeviceTimeInfo,
    @JvmField val privacySettings: PrivacySettings,
    @JvmField val time: Time,
    @JvmField val id: String,
) {

    /**
     * Identity is the id alone. Two reports with identical content but different ids are
     * unequal, and a copy read back from JSON equals the original only if its id is the
     * same. Change hashCode together with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Report && this.id == other.id
    }

    /**
     * Hashes only id so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Defaults are evaluated per construction. Privacy settings are read from
     * PrivacySettingsProvider at that moment, time is now(), and a fresh id is generated, so each
     * new instance is distinct under equals. Pass all three explicitly to rebuild an existing
     * report unchanged. The per-network responses are written under the JSON key "response".
     */
    @JsonClass(generateAdapter = true)
    class Fill @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        filledNetwork: AdNetwork.Name?,
        filledSubNetwork: String?,
        duration: Time,
        @JvmField val waterfallId: String,
        waterfallResult: List<AdNetworkFillResponse>,
        status: AdFillStatus,
        timeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connectionType, filledNetwork, filledSubNetwork, duration, timeInfo,
        privacySettings, time, id) {
        @Json(name = "response")
        @JvmField val fillResponses: List<AdNetworkFillResponse> = waterfallResult

        @Json(name = "result")
        @JvmField val fillConfig: AdFillStatus = status
    }

    /**
     * Same shape as Fill but without waterfallId: a network's answer that came after the request
     * was filled. refillResponses is also written under "response", so that key alone does not
     * tell a fill report from a refill report.
     */
    @JsonClass(generateAdapter = true)
    class Refill @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        filledNetwork: AdNetwork.Name?,
        filledSubNetwork: String?,
        duration: Time,
        responses: List<AdNetworkFillResponse>,
        status: AdFillStatus,
        timeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connectionType, filledNetwork, filledSubNetwork, duration, timeInfo,
        privacySettings, time, id) {
        @Json(name = "response")
        @JvmField val refillResponses: List<AdNetworkFillResponse> = responses

        @Json(name = "result")
        @JvmField val refillConfig: AdFillStatus = status
    }

    /**
     * Abstract parent of the per-impression events. It has no generated adapter of its own; each
     * concrete subclass has one. Every subclass carries the waterfallId of its fill.
     */
    abstract class Impression(
        requestId: String,
        @JvmField val waterfallId: String,
        zoneId: String,
        configId: String,
        connection: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings,
        time: Time,
        id: String,
    ) : Report(requestId, zoneId, configId, connection, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo,
        privacySettings, time, id) {

        // The impression as the adapter reports it.
        @JsonClass(generateAdapter = true)
        class Initial @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        // Same defaults as the other kinds. The extra failureReason is taken as given, with no
        // check here for an empty string; it is written as "message".
        @JsonClass(generateAdapter = true)
        class Failed @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            @Json(name = "message")
            @JvmField val failureReason: String,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Verified @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Clicked @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        // Adds completionState, which records how the show ended. The remaining fields and
        // defaults match the other impression events.
        @JsonClass(generateAdapter = true)
        class Closed @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            @JvmField val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Rewarded @JvmOverloads constructor(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connection: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connection, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings, time, id)
    }

    /**
     * Extends Report directly, not Impression, so the waterfallId comes after the device time
     * info here. Written with the revenue of the shown ad.
     */
    @JsonClass(generateAdapter = true)
    class Revenue @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connection: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        deviceTimeInfo: DeviceTimeInfo,
        @JvmField val waterfallId: String,
        @JvmField val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connection, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo,
        privacySettings, time, id)

}
