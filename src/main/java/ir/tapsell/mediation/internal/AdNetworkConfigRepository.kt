/*
 * Fetches the enabled ad network configs from the API and converts raw waterfall entries into
 * typed ad configs. It also lazily builds a map of app installation status. The API service is
 * created once, when the repository is constructed, and fetchAdNetworksConfig runs its request on
 * the IO dispatcher. The fetch reports its outcome as a Result instead of throwing. Both
 * conversions match network names to AdNetwork.Name constants by exact name, log a warning when a
 * name doesn't match, and map it to Unknown instead of dropping the entry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.getAppsQueryEnabled
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdNetworkConfigRepository(
    @JvmField val networkTypeResolver: NetworkTypeResolver,
    @JvmField val deviceInfoProvider: DeviceInfoProvider,
    private val appInfoHelper: ApplicationInfoHelper,
    coreConfig: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * Built eagerly at construction from the base URL in coreConfig and the given moshi instance,
     * so every call through this repository shares one service.
     */
    @JvmField
    val apiService: ApiService = serviceGenerator.createService(
        coreConfig.getApiBaseUrl(),
        ApiService::class.java,
        moshi
    )

    // The status is always queried, but only shared when the app is not from Google Play and app queries are enabled.
    val appsInstallationStatus: Map<String, Boolean>? by lazy {
        val installationStatus = appInfoHelper.getAppsInstallationStatus()
        // The `and` operator does not short-circuit, so both the Google Play check and the config
        // flag are evaluated on every first access.
        if (!appInfoHelper.isAppInstalledFromGooglePlay() and coreConfig.getAppsQueryEnabled()) {
            installationStatus
        } else {
            null
        }
    }

    /**
     * Exceptions thrown inside runCatching, including the TapsellException below, come back as
     * Result.failure rather than propagating to the caller.
     */
    suspend fun fetchAdNetworksConfig(): Result<List<AdNetworkConfig>> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val response = apiService.getEnabledAdNetworks()
            // Any response that isn't successful becomes a failure whose message carries the HTTP
            // code and message.
            if (!response.isSuccessful) {
                throw TapsellException("Error fetching enabled adnetworks config: ${response.code()} - ${response.message()}")
            } else {
                // A missing body or a null adNetworks list gives a successful empty list, not a
                // failure.
                response.body()
                    ?.adNetworks
                    .orEmpty()
                    .map { config ->
                        var name =
                            AdNetwork.Name.values().firstOrNull { name -> name.name == config.name }
                        if (name == null) {
                            Tlog.warn(
                                LogTag.T_MEDIATOR,
                                "Unknown adNetwork name was received in config",
                                "Name" to config.name
                            )
                            // Unknown entries are kept, so the output has one config per received
                            // entry, in the same order.
                            name = AdNetwork.Name.Unknown
                        }
                        AdNetworkConfig(
                            name = name,
                            key = config.key,
                            id = config.id,
                            timeout = config.timeout,
                        )
                    }
            }
        }
    }

    /**
     * Declared as a member extension, so it can be called only where this repository is in scope
     * as a receiver. The output preserves the input's size and order.
     */
    fun List<RawAdNetworkAdConfig>.toAdNetworkAdConfigs(): List<AdNetworkAdConfig> {
        return this.map { config ->
            var name =
                AdNetwork.Name.values().firstOrNull { name -> name.name == config.adNetwork }
            // Same fallback as the config fetch. An unrecognised waterfall name is logged and
            // mapped to Unknown, and the entry is still converted by its subtype.
            if (name == null) {
                Tlog.warn(
                    LogTag.T_MEDIATOR,
                    "Unknown adNetwork name was received in waterfall",
                    "Name" to config.adNetwork
                )
                name = AdNetwork.Name.Unknown
            }
            // The when is the lambda's result and has no else, so every RawAdNetworkAdConfig
            // subtype needs a branch here. Only Native carries nativeVideoOnly.
            when (config) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    options = config.options
                )

                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    options = config.options
                )

                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    options = config.options
                )

                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    nativeVideoOnly = config.nativeVideoOnly,
                    options = config.options,
                )

                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    options = config.options
                )

                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    adNetwork = name,
                    zoneId = config.zoneId,
                    gapTime = config.gapTime,
                    timeout = config.timeout,
                    options = config.options
                )
            }
        }
    }
}
