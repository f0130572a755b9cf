/*
 * Called when an activity resumes. It logs the activity's simple class name, then passes the
 * activity to the listener notifier's activityResumed, which drives session-flow updates.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ActivityResumedHandler(
        private val activity: Activity,
        private val lifecycleListener: ActivityLifecycleListener
) : () -> Unit {

    override fun invoke() {
        Tlog.trace(
                tag = LOG_TAG_LIFECYCLE,
                message = "Activity ${activity.javaClass.simpleName} was resumed."
        )
        lifecycleListener.lifecycleNotifier.activityResumed(activity)
    }
}
