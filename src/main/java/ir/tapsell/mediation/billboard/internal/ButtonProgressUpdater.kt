/*
 * Forwards each progress tick it is invoked with to the wrapped button element's progressUpdate,
 * adding no logic of its own.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement

internal class ButtonProgressUpdater(private val element: ButtonElement) :
    (ProgressTick) -> Unit {
    override fun invoke(buttonProgress: ProgressTick) {
        element.progressUpdate(buttonProgress)
    }
}
