package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.DisappearTrigger

internal class KeyMatchedTimingAction(private val key: String, private val callback: DisappearTrigger) :
    (String) -> Unit {
    /**
     * Fires the disappear trigger only when value equals key exactly.
     */
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
