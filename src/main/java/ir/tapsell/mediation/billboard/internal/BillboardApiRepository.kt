/*
 * Builds two network services for billboard ads, one for serving and one for event reports, each
 * once when the repository is created and each from a base URL held in the config store. Each
 * suspend method switches to the IO dispatcher, passes this repository to a new ConfigFetcher,
 * EventSender or CallbackSender, and returns what that object produces.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardApiRepository(
    val elementFactory: ElementFactory,
    val deviceInfoProvider: DeviceInfoModelProvider,
    configStore: ConfigStore,
    moshi: TapsellMoshi,
    generator: ServiceGenerator
) {
    /**
     * The URL is read from the config store only here, when the repository is built, and the
     * second argument is the fallback.
     */
    val serveApi = generator.createService(
        configStore.getString("serveApiBaseUrl", "https://serve.mediation.example/"),
        ConfigApi::class.java,
        moshi
    )
    @JvmField val eventApi = generator.createService(
        configStore.getString("eventApiBaseUrl", "https://event.mediation.example/"),
        ReportApi::class.java,
        moshi
    )

    suspend fun fetchConfig() = withContext(Dispatchers.IO) { ConfigFetcher(this@BillboardApiRepository).fetch() }

    suspend fun sendEvents(events: List<Event>) = withContext(Dispatchers.IO) { EventSender(this@BillboardApiRepository, events).send() }

    suspend fun sendCallback(callbackUrl: String) = withContext(Dispatchers.IO) { CallbackSender(this@BillboardApiRepository, callbackUrl).send() }
}
