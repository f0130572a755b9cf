/*
 * Instances act as progress callbacks. The fired flag belongs to each instance and is never reset,
 * so a listener that keeps receiving ticks never triggers a second time, even after progress drops
 * back below the position.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/** Fires [trigger] once, on the first progress at or past [position]. */
internal class StartPositionListener(private val position: Time, private val trigger: () -> Unit) : (ProgressTick) -> Unit {
    private var fired = false

    override fun invoke(progress: ProgressTick) {
        if (!fired && progress.current >= position.toMillis()) {
            fired = true
            trigger()
        }
    }
}
