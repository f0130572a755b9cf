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
 * own values such as responses, a failure reason, a completion state or revenue.
 */
sealed class Report(
    val type: String,
    val requestId: String,
    val sessionId: String,
    @Json(name = "connection")
    val connection: ConnectionType,
    val privacySettings: PrivacySettings,
    val adNetworkName: AdNetwork.Name?,
    val adNetworkPlacementId: String?,
    val createdTime: Time,
    val eventTime: Time,
    val reportId: String,
    val deviceTimeInfo: DeviceTimeInfo
) {

    /**
     * Identity is the reportId alone. Two reports with identical content but different ids are
     * unequal, and a copy read back from JSON equals the original only if its reportId is the
     * same. Change hashCode together with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Report && this.reportId == other.reportId
    }

    /**
     * Hashes only reportId so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return reportId.hashCode()
    }

    /**
     * Defaults are evaluated per construction. Privacy settings are read from
     * PrivacySettingsProvider at that moment, eventTime is now(), and a fresh reportId is
     * generated, so each new instance is distinct under equals. Pass all three explicitly to
     * rebuild an existing report unchanged. fillResponses is written under the JSON key
     * "response".
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        type: String,
        requestId: String,
        sessionId: String,
        connection: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        adNetworkPlacementId: String?,
        createdTime: Time,
        val placementId: String,
        @Json(name = "response")
        val fillResponses: List<AdNetworkFillResponse>,
        val fillConfig: AdFillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        eventTime: Time = now(),
        reportId: String = IdGenerator.generateId(),
    ) : Report(
        type,
        requestId,
        sessionId,
        connection,
        privacySettings,
        adNetworkName,
        adNetworkPlacementId,
        createdTime,
        eventTime,
        reportId,
        deviceTimeInfo,
    )

    /**
     * Same shape as Fill but without placementId. refillResponses is also written under
     * "response", so that key alone does not tell a fill report from a refill report. The config
     * property name does differ.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        type: String,
        requestId: String,
        sessionId: String,
        connection: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        adNetworkPlacementId: String?,
        createdTime: Time,
        @Json(name = "response")
        val refillResponses: List<AdNetworkFillResponse>,
        val refillConfig: AdFillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        eventTime: Time = now(),
        reportId: String = IdGenerator.generateId(),
    ) : Report(
        type,
        requestId,
        sessionId,
        connection,
        privacySettings,
        adNetworkName,
        adNetworkPlacementId,
        createdTime,
        eventTime,
        reportId,
        deviceTimeInfo,
    )

    /**
     * Abstract parent of the per-impression events. It has no generated adapter of its own; each
     * concrete subclass has one. Every subclass carries impressionId.
     */
    abstract class Impression(
        type: String,
        requestId: String,
        sessionId: String,
        connection: ConnectionType,
        privacySettings: PrivacySettings,
        adNetworkName: AdNetwork.Name?,
        adNetworkPlacementId: String?,
        createdTime: Time,
        val impressionId: String,
        deviceTimeInfo: DeviceTimeInfo,
        eventTime: Time,
        reportId: String,
    ) : Report(
        type,
        requestId,
        sessionId,
        connection,
        privacySettings,
        adNetworkName,
        adNetworkPlacementId,
        createdTime,
        eventTime,
        reportId,
        deviceTimeInfo,
    ) {

        // Subclasses take impressionId right after type, while Impression expects it after
        // createdTime. The super call passes arguments in Impression's order, so keep both lists
        // aligned when adding a parameter.
        @JsonClass(generateAdapter = true)
        class Initial(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )

        // Same defaults as the other kinds. The extra failureReason is taken as given, with no
        // check here for an empty string.
        @JsonClass(generateAdapter = true)
        class Failed(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val failureReason: String,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )


        @JsonClass(generateAdapter = true)
        class Verified(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )

        @JsonClass(generateAdapter = true)
        class Clicked(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )

        // Adds completionState, which records how the show ended. The remaining fields and
        // defaults match the other impression events.
        @JsonClass(generateAdapter = true)
        class Closed(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )

        @JsonClass(generateAdapter = true)
        class Rewarded(
            type: String,
            impressionId: String,
            requestId: String,
            sessionId: String,
            connection: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            adNetworkPlacementId: String?,
            createdTime: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            eventTime: Time = now(),
            reportId: String = IdGenerator.generateId()
        ) : Impression(
            type,
            requestId,
            sessionId,
            connection,
            privacySettings,
            adNetworkName,
            adNetworkPlacementId,
            createdTime,
            impressionId,
            deviceTimeInfo,
            eventTime,
            reportId,
        )
    }

    /**
     * Extends Report directly, not Impression, so it has no impressionId. adUnitId is a separate
     * value from the inherited adNetworkPlacementId, and both are serialized.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        type: String,
        requestId: String,
        sessionId: String,
        connection: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        adNetworkPlacementId: String?,
        createdTime: Time,
        deviceTimeInfo: DeviceTimeInfo,
        val adUnitId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        eventTime: Time = now(),
        reportId: String = IdGenerator.generateId()
    ) : Report(
        type,
        requestId,
        sessionId,
        connection,
        privacySettings,
        adNetworkName,
        adNetworkPlacementId,
        createdTime,
        eventTime,
        reportId,
        deviceTimeInfo,
    )

}
