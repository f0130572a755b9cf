/*
 * Applies the same rule to every animator passed; with none passed, it does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator

/**
 * Runs a drawable's endless animators only while it is visible: hiding cancels them, so they no
 * longer hold the drawable, and showing starts those that are not running.
 */
internal fun runWhileVisible(visible: Boolean, vararg animators: ValueAnimator) {
    for (animator in animators) {
        if (!visible) {
            animator.cancel()
        } else if (!animator.isStarted) {
            animator.start()
        }
    }
}
