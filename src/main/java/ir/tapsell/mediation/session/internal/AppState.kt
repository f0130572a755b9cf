/*
 * Shared foreground flag; it is volatile, so a write on one thread is seen by reads on other
 * threads.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

/** Whether an activity of the app is resumed (the app is in the foreground). */
class AppState(val lifecycleNotifier: AppLifecycleNotifier) {
    @Volatile
    var isResumed = false
}
