/*
 * Wraps an element click as a callback. The click only happens if the element reports itself
 * visible in the given context; otherwise nothing happens.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.Element

internal class ContextGuardedAction(
    private val v: Element,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        if (v.isVisible(context)) {
            v.performClick(context)
        }
    }
}
