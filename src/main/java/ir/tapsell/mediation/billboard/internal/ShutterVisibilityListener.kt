/*
 * VideoPlayerView registers this for first-frame render. It raises the content frame over the
 * shutter when keepShutterOnRender is set, and otherwise hides the shutter.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class ShutterVisibilityListener(private val owner: VideoPlayerView) : () -> Unit {

    override fun invoke() {
        if (owner.keepShutterOnRender) {
            owner.contentFrame.bringToFront()
        } else {
            owner.shutter.visibility = View.INVISIBLE
        }
    }

}
