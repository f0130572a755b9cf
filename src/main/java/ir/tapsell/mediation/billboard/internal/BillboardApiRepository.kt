package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the serve and event services once, at construction. Each request runs on Dispatchers.IO,
 * so callers may suspend from the main thread.
 */
class BillboardApiRepository(
    val elementFactory: ElementFactory,
    val deviceInfoProvider: DeviceInfoModelProvider,
    configStore: ConfigStore,
    moshi: TapsellMoshi,
    generator: ServiceGenerator
) {
    /**
     * The base URL is read from configStore, with the given address as fallback.
     */
    val serveApi = generator.createService(
        configStore.getString("serveApiBaseUrl", "https://serve.mediation.example/"),
        ConfigApi::class.java,
        moshi
    )
    val eventApi = generator.createService(
        configStore.getString("eventApiBaseUrl", "https://event.mediation.example/"),
        ReportApi::class.java,
        moshi
    )

    suspend fun fetchConfig() = withContext(Dispatchers.IO) { ConfigFetcher(this@BillboardApiRepository) }

    suspend fun sendEvents(events: List<ReportApiModels.BulkEventsResponseModel.BulkEventDetails?>) = withContext(Dispatchers.IO) { EventSender(this@BillboardApiRepository, events) }

    suspend fun sendCallback(callbackUrl: String) = withContext(Dispatchers.IO) { CallbackSender(this@BillboardApiRepository, callbackUrl) }
}
