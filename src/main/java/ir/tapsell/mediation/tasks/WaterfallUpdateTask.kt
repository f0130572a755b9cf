/*
 * Background task that fetches the waterfall for one zone. It reads zone_id and request_id, both
 * required, and optional request_params from its input data. It then builds a WaterfallRequest
 * from the connection type, carrier name, privacy consent values and extra params, and posts it.
 * Completion of the task result is left to WaterfallResponseHandler with ZoneWaterfallFetched on
 * success, and to ZoneWaterfallFetchError on failure.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.RetrofitKt.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.WaterfallResponseHandler
import ir.tapsell.mediation.internal.ZoneWaterfallFetchError
import ir.tapsell.mediation.internal.ZoneWaterfallFetched
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

class WaterfallUpdateTask(
    context: Context,
    workerParams: WorkerParameters
) : BasicTapsellTask("WaterfallUpdate", context, workerParams) {
    override fun perform(result: TaskResult) {

        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)

        mediatorComponent ?: error(
            "Error trying to retrieve Mediator instance in waterfall update task"
        )

        val zoneId = inputData.getString("zone_id")

        zoneId ?: error(
            "No zoneId was provided for waterfall update task"
        )

        val requestId = inputData.getString("request_id") ?: error(
            "No requestId was provided for waterfall update task"
        )

        val params = inputData.getString("request_params")
        val provider = mediatorComponent.waterfallProvider()

        // Request params arrive as comma-separated key=value pairs
        val keyedRequestParams = try {
            // Missing params give null, and the literal "{}" gives an empty map.
            if (params == null) {
                null
            } else if (params == "{}") {
                emptyMap<String, String>()
            } else {
                params.split(",")
                    .associate {
                        // "a=1,b=2" gives {a=1, b=2}. For "a=b=c" only "b" is kept as the value, a
                        // repeated key keeps its last value, and a pair without = throws
                        // IndexOutOfBoundsException, which is rethrown below as TapsellException.
                        val spl = it.split("=")
                        spl[0] to spl[1]
                    }
            }
        } catch (e: Exception) {
            throw TapsellException(
                "Invalid request params for $params: ${e.localizedMessage}"
            )
        }

        val courier = provider.adNetworkRegistry
        // Both callbacks are bound to this zone and to the task's result.
        val success = ZoneWaterfallFetched(zoneId, provider, result)
        val failure = ZoneWaterfallFetchError(zoneId, result)
        val carrier = try {
            // Any failure reading the operator name, or an absent telephony manager, leaves
            // carrier null so the request is still sent.
            courier.deviceInfoProvider.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val connectionType = courier.networkTypeResolver.connectionType.name
        val extraParams = ExtraParams(courier.appsInstallationStatus, keyedRequestParams)
        val privacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        )
        callBy(
            courier.apiService.getZoneWaterfall(
                requestId,
                zoneId,
                WaterfallRequest(connectionType, carrier, privacySettings, extraParams)
            ),
            WaterfallResponseHandler(success, zoneId, courier),
            failure
        )
    }
}
