/*
 * Called when an activity pauses. It logs the activity's simple class name, then passes the
 * activity to the listener notifier's activityPaused so pause subscribers react.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ActivityPausedHandler(
        private val activity: Activity,
        private val lifecycleListener: ActivityLifecycleListener
) : () -> Unit {

    override fun invoke() {
        Tlog.trace(
                tag = LOG_TAG_LIFECYCLE,
                message = "Activity ${activity.javaClass.simpleName} was paused."
        )
        lifecycleListener.lifecycleNotifier.activityPaused(activity)
    }
}
