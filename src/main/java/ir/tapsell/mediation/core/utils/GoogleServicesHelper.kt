/*
 * Gathers device details from Google Play services: the advertising id and its limit-ad-tracking
 * flag, the app set id and its scope, and the installed services version code. The advertising id
 * comes from binding to a service and reading it over the binder. The app set id comes through
 * reflection calls into the AppSet and Tasks classes. fetchInfo runs the three lookups in order
 * and stores each result in a property that only this class can set. Because the advertising and
 * app set lookups block while waiting for results, fetchInfo is meant to run off the main thread.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.AdvertisingIdServiceProxy
import ir.tapsell.mediation.core.internal.ApplicationSetInfo
import ir.tapsell.mediation.core.internal.ServiceBinderConnection
import ir.tapsell.mediation.core.internal.MobileServicesInfo
import ir.tapsell.mediation.core.internal.log.Tlog
import dagger.Reusable
import javax.inject.Inject
import java.lang.reflect.InvocationTargetException
import support.IllegalStateMessageThrower

@Reusable
internal class GoogleServicesHelper @Inject constructor(
    private val context: Context,
    private val appInfoHelper: ApplicationInfoHelper
) {
    companion object {
        private const val GMS_PACKAGE = "com.google.android.gms"
        private const val GP_PACKAGE = "com.android.vending"
        private const val GMS_ACTION = "com.google.android.gms.ads.identifier.service.START"
        private const val GMS_CLASS_TASK = "com.google.android.gms.tasks.Task"
        private const val GMS_CLASS_TASKS = "com.google.android.gms.tasks.Tasks"
        private const val GMS_METHOD_AWAIT = "await"
        private const val GMS_METHOD_GET_ID = "getId"
        private const val GMS_METHOD_GET_SCOPE = "getScope"
        private const val GMS_CLASS_APP_SET = "com.google.android.gms.appset.AppSet"
        private const val GMS_METHOD_GET_CLIENT = "getClient"
        private const val GMS_METHOD_GET_APP_SET_ID_INFO = "getAppSetIdInfo"
    }

    /**
     * Each result stays null until fetchInfo fills it, and it is also null when its lookup failed,
     * so callers cannot tell a failed lookup from one that has not run.
     */
    var advertisingInfo: AdvertisingInfo? = null
        private set
    var applicationSetInfo: ApplicationSetInfo? = null
        private set
    var mobileServiceInfo: MobileServicesInfo? = null
        private set

    // Binds to the Play Services advertising id service and reads the id over the binder
    private fun getAdInfo(): AdvertisingInfo? {
        // The binder take below blocks until the service connects, so the advertising lookup
        // refuses to run on the main thread and yields null there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateMessageThrower.fail("fetchAdvertisingId Cannot be called from the main thread")
            return null
        }
        // Without the Play Store package, as reported by appInfoHelper, no bind is attempted.
        appInfoHelper.getPackageInfo(GP_PACKAGE) ?: return null
        val gmsAdInfoIntent = Intent(GMS_ACTION).setPackage(GMS_PACKAGE)
        val gmsConnection = ServiceBinderConnection()
        return try {
            if (context.bindService(gmsAdInfoIntent, gmsConnection, Context.BIND_AUTO_CREATE)) {
                // take blocks the calling thread until the connection puts a binder into its
                // queue.
                val binder = gmsConnection.binderQueue.take() as IBinder

                val serviceProxy = AdvertisingIdServiceProxy(binder)
                val adInfoId = serviceProxy.getAdvertisingId()
                val isLimitAdTrackingEnabled = serviceProxy.isLimitAdTrackingEnabled()
                AdvertisingInfo(adInfoId, isLimitAdTrackingEnabled)
            } else null
        } catch (e: Exception) {

            // Any exception from binding, waiting or the proxy calls turns into a null result.
            null
        } finally {
            // Unbinding is in finally, so it runs after a successful read and after a failure
            // alike.
            context.unbindService(gmsConnection)
        }
    }

    // Reads the app set id through reflection so a missing or unavailable SDK is only logged
    private fun getAppSetInfo(): ApplicationSetInfo? {
        try {
            // getClient is static, so it is invoked with a null receiver.
            val appSetIdClient = AppSet::class.java
                .getMethod(GMS_METHOD_GET_CLIENT, Context::class.java)
                .invoke(null, context)
            val appSetIdTask = appSetIdClient::class.java
                .getMethod(GMS_METHOD_GET_APP_SET_ID_INFO)
                .invoke(appSetIdClient)
            // Tasks.await blocks until the task finishes, and a failed task comes out of invoke as
            // InvocationTargetException.
            val appSetIdTaskResult = Tasks::class.java
                .getMethod(GMS_METHOD_AWAIT, Task::class.java)
                .invoke(null, appSetIdTask)
            val getAppSetIdMethod = appSetIdTaskResult::class.java.getMethod(GMS_METHOD_GET_ID)
            val getAppSetIdScopeMethod =
                appSetIdTaskResult::class.java.getMethod(GMS_METHOD_GET_SCOPE)
            val appSetId = getAppSetIdMethod.invoke(appSetIdTaskResult) as String
            val appSetIdScope = getAppSetIdScopeMethod.invoke(appSetIdTaskResult) as Int
            return ApplicationSetInfo(
                appSetId,
                appSetIdScope
            )
        } catch (classNotFound: ClassNotFoundException) {
            Tlog.warn(
                LogTag.T_UTILS,
                "Google Play Services SDK not found for app set id!"
            )
        } catch (invocationTarget: InvocationTargetException) {
            // InvocationTargetException wraps whatever a reflectively invoked method threw, such
            // as await failing when the services cannot supply the id.
            Tlog.warn(
                LogTag.T_UTILS,
                "Google Play Services not available for app set id"
            )
        } catch (e: Exception) {
            Tlog.error(
                LogTag.T_UTILS,
                "Encountered an error getting app set id: $e"
            )
        }
        // Reached only after one of the handlers above has logged.
        return null
    }

    private fun getGmsInfo(): MobileServicesInfo? {
        // A missing services package gives null, otherwise its longVersionCode is kept.
        val gms = appInfoHelper.getPackageInfo(GMS_PACKAGE) ?: return null
        return MobileServicesInfo(
            gms.longVersionCode
        )
    }

    fun fetchInfo() {
        // The lookups run only while all three results are null. If, for example, only the
        // advertising info was found on the first call, later calls never retry the other two.
        if (advertisingInfo == null && applicationSetInfo == null && mobileServiceInfo == null) {
            advertisingInfo = getAdInfo()
            applicationSetInfo = getAppSetInfo()
            mobileServiceInfo = getGmsInfo()
        }
    }
}
