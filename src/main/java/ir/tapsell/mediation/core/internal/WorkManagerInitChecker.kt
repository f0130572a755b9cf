package ir.tapsell.mediation.core.internal

import android.content.Context
import javax.inject.Inject

/**
 * Checks that the host app has initialized WorkManager ([WorkManagerInitTask]) and then tells the
 * lifecycle, which releases the tasks waiting for it.
 */
internal class WorkManagerInitChecker @Inject constructor(
    val context: Context,
    val listener: CoreLifecycle,
) {
    /** The checks run after the first; shared by the retries. */
    var retryCount = 0
}
