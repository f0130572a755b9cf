/*
 * Singleton through which the rest of the SDK reaches shared state and setup. prepare must come
 * first: it attaches the context and, only once, loads consent, hooks preference changes and
 * schedules the bid cache. onConfigUpdated then spreads each new remote config to the listeners.
 * onInitialized releases the jobs that isPostponed held back while the consent flow was showing.
 * serverUrl builds every endpoint that the SDK's requests post to.
 */
package com.velvovik.internal.services

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.velvovik.internal.consent.ConsentFlowManager
import com.velvovik.internal.consent.PrivacyState
import com.velvovik.internal.main.ConfigListener
import com.velvovik.internal.main.MainAdUnit
import com.velvovik.internal.runEventNodes
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASEvent
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.android.CAS
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The SDK's services, shared by every CAS id: the app's context, privacy and consent, the pools of
 * loaded ads and bids, the HTTP client and the SDK's settings store (its server URL among them).
 */
object AdServices : DebugUnit {
    /** The SDK's settings store (SharedPreferences). */
    const val SETTINGS = "com.velvovik.sdk"

    /** The base URL of the SDK's server in the settings store. */
    const val SERVER_URL = "server_url"
    private const val DEFAULT_SERVER_URL = "https://sdk.velvovik.com/"

    override val logTag: String
        get() = "Services"

    @JvmField
    val debugUnit: DebugUnit = this

    /** Messages below this priority are not logged. */
    val logLevel: Int
        get() = if (CAS.settings.debugMode) Log.VERBOSE else Log.WARN

    /** Bit 1: prepared with the app's context. */
    @JvmField
    @Volatile
    var flags = 0

    @JvmField
    val contextService = ContextService()

    @JvmField
    val consent = PrivacyState()

    @JvmField
    val consentManager = ConsentFlowManager()

    /** The native contents the app holds. */
    @JvmField
    val contentManager = AdPool()

    /** The full-screen ads the app holds. */
    val adPool = AdPool()
    val bidCache = BidCache()
    val device = DeviceInfo()

    /** Jobs that wait for the SDK's start to finish (the consent flow). */
    @JvmField
    val pendingEvent = CASEvent<Runnable>()

    /**
     * Built on first use; the lazy block runs only once even when threads race.
     */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /**
     * US symbols keep the decimal point a dot in any locale. At most four decimals are printed, so
     * 1.23456 prints 1.2346 and 2.0 prints 2.
     */
    val priceFormat = DecimalFormat("0.####", DecimalFormatSymbols(Locale.US))

    @Volatile
    var totalRevenueMicros = 0L

    @Volatile
    var impressionDepth = 0

    /** The app's audience is children (COPPA): set by the app, null when not said. */
    @Volatile
    var taggedAudience: Boolean? = null

    /** The remote config of the last CAS id that got one. */
    @Volatile
    var remoteConfig: JSONObject? = null
        private set

    @Volatile
    private var initialized = false
    private val configListeners = ArrayList<ConfigListener>()

    @JvmStatic
    fun isDebugEnabled(): Boolean = CAS.settings.debugMode

    @JvmStatic
    fun isTestingEnabled(): Boolean = CAS.settings.testMode

    /** The SDK's start is over: the config came and the consent flow (if any) is done. */
    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /**
     * With no config, or no launcher_check key in it, the value is 1 and the check is on.
     */
    fun isLauncherCheckEnabled(): Boolean = (remoteConfig?.optInt("launcher_check", 1) ?: 1) == 1

    /** Holds the job until the SDK's start is over, while the consent flow is on screen. */
    fun isPostponed(job: Runnable): Boolean {
        // Returns false, so the caller runs the job now, once the start is over or while no
        // consent flow is showing.
        if (initialized || !consentManager.presenting) return false
        pendingEvent.add(job)
        return true
    }

    /** Takes the app's context: the services start on the first call. */
    fun prepare(context: Context) {
        // Attach runs on every call so that a later Activity still updates the activity in front.
        contextService.attach(context)
        if ((flags and 1) == 1) return
        synchronized(this) {
            // Checked again under the lock so that two first calls cannot both run the setup.
            if ((flags and 1) == 1) return
            val app = contextService.getContext()
            consent.load(app)
            val iab = PreferenceManager.getDefaultSharedPreferences(app)
            // Each stored preference is replayed through the consent listener, so consent sees
            // existing values before it waits for changes. SharedPreferences holds listeners only
            // weakly, and consent keeps this one alive.
            for (key in iab.all.keys) consent.preferences.onSharedPreferenceChanged(iab, key)
            iab.registerOnSharedPreferenceChangeListener(consent.preferences)
            synchronized(configListeners) { configListeners.add(consentManager) }
            CASHandler.post(60_000, bidCache)
            // The flag is set last, so if any setup step throws it stays clear and the next
            // prepare tries again.
            flags = flags or 1
        }
    }

    fun addConfigListener(listener: ConfigListener) {
        synchronized(configListeners) { configListeners.add(listener) }
    }

    internal fun onConfigUpdated(unit: MainAdUnit) {
        remoteConfig = unit.settings.remoteConfig
        // Listeners are called on a copy taken under the lock, so one of them may add a listener
        // while the calls are running.
        for (listener in synchronized(configListeners) { ArrayList(configListeners) }) listener.onConfigUpdated(unit)
    }

    /** The start is over: the jobs that waited run. */
    fun onInitialized() {
        // Later calls return here, so the queued jobs run only once.
        if (initialized) return
        initialized = true
        runEventNodes(pendingEvent)
    }

    /** The server URL of the path: the settings store's server_url, or the SDK's own server. */
    fun serverUrl(path: String): String {
        // Until prepare attaches an application, the default server is always used.
        val base = contextService.application?.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
            ?.getString(SERVER_URL, null) ?: DEFAULT_SERVER_URL
        // A base without a trailing slash gets one, so base and path never run together.
        return (if (base.endsWith("/")) base else "$base/") + path
    }

    fun reportError(e: Throwable, thread: String) {
        debug("Uncaught on $thread: ${Log.getStackTraceString(e)}", Log.ERROR)
    }
}
