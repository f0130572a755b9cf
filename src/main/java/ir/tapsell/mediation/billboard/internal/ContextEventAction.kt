/*
 * Intent callback that ignores its intent data and performs a click on the frame view with the
 * stored context.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

class ContextEventAction(
    private val frameView: FrameViewElement,
    private val context: Context
) : (IntentData) -> Unit {
    override fun invoke(intentData: IntentData) {
        frameView.performClick(context)
    }
}
