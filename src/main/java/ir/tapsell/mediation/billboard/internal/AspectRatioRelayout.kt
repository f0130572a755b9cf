/*
 * The flag stays true from posting until run, which keeps a second post from queueing in between.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

/** Posted after a measure of [view]; it clears [posted] so the next measure posts again. */
class AspectRatioRelayout(@JvmField val view: AspectRatioFrameLayout) : Runnable {
    @JvmField var posted = false

    override fun run() {
        posted = false
    }
}
