/*
 * Registered as the application's activity callbacks, it acts only on resumes and pauses. Each one
 * builds a fresh handler from the activity and this listener and runs it at once, and the handler
 * reaches the shared lifecycle notifier through the listener. Every other callback does nothing.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

/** The app's activity callbacks: each resume and pause goes to the lifecycle notifier. */
internal class ActivityLifecycleListener(val lifecycleNotifier: AppLifecycleNotifier) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = ActivityResumedHandler(activity, this).invoke()

    override fun onActivityPaused(activity: Activity) = ActivityPausedHandler(activity, this).invoke()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
