/*
 * Shows a PlayerWrapper's video on a SurfaceView inside an aspect-ratio frame, with a shutter view
 * that can cover the content. Assigning player detaches the old wrapper's listeners and surface,
 * then attaches the new one, all on the main thread. Once attached, a video-size listener keeps
 * the frame's aspect ratio in step with the video. A first-frame listener then hides or lowers the
 * shutter. The two keep flags decide whether a track check may show the shutter, and whether
 * rendering hides the shutter or only overlays it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

internal class VideoPlayerView(context: Context) : FrameLayout(context){

    /**
     * Built before init so that it can be added to contentFrame at index 0; it fills the frame and
     * is centered.
     */
    private val surfaceView: SurfaceView = run {
        val view = SurfaceView(context)
        view.setOnClickListener(::onSurfaceClick)
        view.isClickable = false
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        view
    }

    internal val contentFrame: AspectRatioFrameLayout
    internal val shutter: View

    var player: PlayerWrapper? = null
        set(value) {
            // Both checks throw on failure: the setter must run on the main thread, and any new
            // wrapper's player must use the main looper as its application looper.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                value == null
                        || value.player.applicationLooper == Looper.getMainLooper()
            )
            // Reassigning the same wrapper returns early, so the listeners are never added twice
            // to one wrapper.
            if (field == value) return
            // Detaches the previous wrapper: removes this view's listener instances and releases
            // the surface when that command is available.
            field?.let {
                it.listeners.firstFrameRenderListeners.remove(trackListener)
                it.listeners.videoSizeListeners.remove(videoSizeListener)
                if (it.isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    it.player.clearVideoSurfaceView(surfaceView)
                }
            }
            field = value
            // Runs after the field is updated, so the check reads the incoming player's tracks;
            // for null nothing changes.
            updateShutterVisibility()
            value?.let {
                // The aspect ratio is read only once the surface is set; without this command the
                // frame keeps its previous ratio.
                if (it.isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    it.player.setVideoSurfaceView(surfaceView)
                    updateAspectRatio()
                }
                it.listeners.firstFrameRenderListeners.add(trackListener)
                it.listeners.videoSizeListeners.add(videoSizeListener)
            }
        }

    /**
     * The same two listener objects are used for both add and remove, so detaching drops exactly
     * these instances from the old wrapper's lists.
     */
    private val videoSizeListener = VideoSizeChangeListener(this)
    private val trackListener = ShutterVisibilityListener(this)
    private var keepContentOnReset = false
    internal var keepShutterOnRender = false

    init {
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true
        keepScreenOn = true
        // The layout must contain both ids; the !! throws if either one is missing.
        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!
        contentFrame.resizeMode = ResizeMode.FIT
        // Index 0 places the surface behind any other children of the content frame.
        contentFrame.addView(surfaceView, 0)
        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        contentFrame.setAspectRatioListener(listener)
    }

    /**
     * Only an actual change re-evaluates the shutter.
     */
    fun setKeepContentOnPlayerReset(keepContentOnReset: Boolean) {
        if (this.keepContentOnReset != keepContentOnReset) {
            this.keepContentOnReset = keepContentOnReset
            updateShutterVisibility()
        }
    }

    /**
     * ShutterVisibilityListener reads this at first frame render; setting it does not change the
     * shutter immediately.
     */
    fun setKeepShutterOnVideoRender(keepShutterOnRender: Boolean) {
        this.keepShutterOnRender = keepShutterOnRender
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        contentFrame.resizeMode = resizeMode
    }

    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    fun updateAspectRatio() {
        // Example: 1920x1080 with pixel ratio 1.0 gives 1920*1.0/1080 ≈ 1.78. An unknown or zero
        // size leaves 0f, which is passed to the frame unchanged.
        var videoAspectRatio = 0f
        val videoSize =
            player?.player?.getVideoSize() ?: VideoSize.UNKNOWN
        val width = videoSize.width
        val height = videoSize.height
        if (height != 0 && width != 0) {
            videoAspectRatio = (width * videoSize.pixelWidthHeightRatio
                    / height)
        }
        contentFrame.setAspectRatio(videoAspectRatio)
    }

    /**
     * Can only show the shutter, never hide it. It needs a wrapper with GET_TRACKS, a non-empty
     * track set, keepContentOnReset off and no selected video track; otherwise visibility stays as
     * it was.
     */
    fun updateShutterVisibility() {
        if (player != null && player!!.isCommandAvailable(PlayerCommand.GET_TRACKS)) {
            if (!player!!.player.getCurrentTracks().isEmpty()
                && !keepContentOnReset
                && !player!!.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_VIDEO)
            ) {
                shutter.visibility = VISIBLE
            }
        }
    }

    private fun onSurfaceClick(view: View) {}
}
