/*
 * Tracks the Application and the activity in front through activity lifecycle callbacks,
 * registered on the first attach. A count of started activities detects the app coming back to the
 * foreground, and at that moment the return listeners run.
 */
package com.velvovik.mediation

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import com.velvovik.internal.content.screen.ScreenAdHelper
import java.lang.ref.WeakReference

/**
 * The app as the SDK sees it: the application, the activity in front, and the app's return to
 * the foreground.
 */
class ContextService : Application.ActivityLifecycleCallbacks {
    @JvmField
    @Volatile
    var application: Application? = null

    /**
     * Held weakly so a stale activity is not kept alive; it is cleared when that activity is
     * destroyed.
     */
    private var activity: WeakReference<Activity>? = null
    private var started = 0
    private val appReturnListeners = ArrayList<Runnable>()

    /** The activity in front, unless it is finishing. */
    val activityOrNull: Activity?
        get() = activity?.get()?.takeUnless { it.isFinishing }

    /**
     * Prefers the application; before attach it falls back to the activity in front, and it throws
     * when neither exists.
     */
    fun getContext(): Context = application ?: activityOrNull ?: throw IllegalStateException("SDK context not set")

    fun getActivity(): Activity = activityOrNull ?: throw ActivityNotFoundException("No activity in front")

    fun attach(context: Context) {
        if (application != null) {
            if (context is Activity) setActivity(context)
            return
        }
        // A context whose applicationContext is not an Application is ignored, and no callbacks
        // are registered.
        val app = context.applicationContext as? Application ?: return
        application = app
        app.registerActivityLifecycleCallbacks(this)
        if (context is Activity) setActivity(context)
    }

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun addAppReturnListener(listener: Runnable) {
        // A listener that is already present is not added twice.
        synchronized(appReturnListeners) { if (!appReturnListeners.contains(listener)) appReturnListeners.add(listener) }
    }

    fun removeAppReturnListener(listener: Runnable) {
        synchronized(appReturnListeners) { appReturnListeners.remove(listener) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (ScreenAdHelper.isAdShowing()) ScreenAdHelper.handleActivityLaunch(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Listeners run only when the count goes from 0 to 1 and an activity was already known, so
        // the app's first start does not count as a return.
        if (started++ == 0 && this.activity != null) {
            setActivity(activity)
            // A copy is run outside the lock, so a listener may remove itself while the list is
            // walked.
            synchronized(appReturnListeners) { ArrayList(appReturnListeners) }.forEach { it.run() }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count at 0 when an activity that started before attach stops.
        if (started > 0) started--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity?.get() === activity) this.activity = null
    }
}
