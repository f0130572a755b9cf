package ir.tapsell.mediation.billboard.internal

import android.content.Context

class ContextEventHandler(
    private val element: AdElement,
    private val context: Context
) : (IntentData) -> Unit {
    /**
     * Ignores the intent data and performs a click on the element.
     */
    override fun invoke(intentData: IntentData) {
        element.performClick(context)
    }
}
