package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class ContextGuardedAction(
    private val v: ContextualElement,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Clicks only when the element reports itself clickable in this context.
        if (v.isClickable(context)) {
            v.performClick(context)
        }
    }
}
