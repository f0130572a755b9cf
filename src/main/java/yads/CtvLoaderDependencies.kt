/*
 * Each loader gets its own instance, but the worker pool and the registries live in the companion,
 * so threads and bindings are shared across the process. The ad server address is read from
 * preferences on every access, so a change reaches the next load.
 */
package yads

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * What the engine's loaders share: the ad server's address, a worker thread for network calls,
 * the main thread for results, and the registries of bound ads. The ad server's address is a
 * setting of the app: [KEY_AD_SERVER_URL] in the shared preferences [SETTINGS].
 */
class CtvLoaderDependencies(context: Context) {
    private val settings = context.applicationContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A getter over the shared pool, so every instance hands out the same executor.
     */
    val worker: ExecutorService get() = sharedWorker

    /** The ad server's base URL, or null while the app has not set it. */
    val adServerUrl: String? get() = settings.getString(KEY_AD_SERVER_URL, null)

    /** A GET of [url]: the HTTP status and the body. */
    fun fetch(url: String): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val status = connection.responseCode
            // Error statuses carry their body on errorStream, which may be null; a null stream
            // gives an empty body.
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            return status to (stream?.use { it.readBytes() } ?: ByteArray(0))
        } finally {
            // Runs on every path, including when an IOException is thrown, and that exception
            // still goes on to the caller.
            connection.disconnect()
        }
    }

    companion object {
        const val SETTINGS = "yads_settings"
        const val KEY_AD_SERVER_URL = "ad_server_url"
        private const val TIMEOUT_MS = 10_000
        /**
         * A cached pool grows with concurrent loads and reuses idle threads; daemon threads do not
         * keep the process alive.
         */
        private val sharedWorker: ExecutorService =
            Executors.newCachedThreadPool { task -> Thread(task, "yads-loader").apply { isDaemon = true } }
        val bannerRegistry = CtvBannerAdRegistry()
        val showcaseBindings = ShowcaseBindings()
    }
}
