package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.AnimationLauncherAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * Video element of a billboard ad. Playback goes through the player held in its own view, so each
 * control method does nothing when no player view exists.
 */
internal class VideoElement(
    adId: String,
    tag: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<AppearAnimation>,
    private val mediaSize: MediaSize,
    private val videoUrl: String,
    private val placeholder: Placeholder?,
    private val shutterBackgroundColor: Int,
    private val keepShutterOnVideoRender: Boolean,
    private val keepContentOnPlayerReset: Boolean,
) : Element(
    type = Element.Type.Video,
    adId = adId,
    tag = tag,
    size = mediaSize,
    position = position,
    appearTime = appearTime,
    hideTime = hideTime,
    visibility = visibility,
    mandatory = mandatory,
    onClick = onClick,
    appearAnimations = appearAnimations
) {

    /**
     * Completed at the end of createView, after the player and placeholder are set up.
     */
    private val lifecycleState = LifecycleState()

    internal lateinit var lifecycleNotifier: LifecycleNotifier

    internal lateinit var videoPlaybackNotifier: VideoPlaybackNotifier

    internal lateinit var mutationNotifier: ActionRelayRegistry

    override val size: Size
        get() = mediaSize

    /**
     * Registers this element under its ad id on the UI thread, and subscribes a volume mute toggle
     * under its tag.
     */
    init {
        DestroyedKeyRemover.inject(this)
        videoPlaybackNotifier.let { notifier ->
            uiExecutor { notifier.adIds.addValue(this.adId, this) }
        }
        mutationNotifier.subscribe(tag, VolumeMuteToggle(this))
    }

    /**
     * Only the progress and error listener lists start non-empty. The release callback is attached
     * only if setPlayer leaves a player on the view.
     */
    override fun createView(context: Context): View = VideoPlayerView(context).apply {
        val playerListeners = PlayerListeners(
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            arrayListOf(ProgressUpdateHandler(this@VideoElement)),
            arrayListOf(PlaybackErrorHandler(this@VideoElement))
        )

        setPlayer(VideoPlayer(context, playerListeners, ArrayList()))
        setKeepContentOnPlayerReset(keepContentOnPlayerReset)
        setKeepShutterOnVideoRender(keepShutterOnVideoRender)
        setShutterBackgroundColor(shutterBackgroundColor)
        placeholder?.let { placeholder -> applyPlaceholder(placeholder) }
        player?.let { player ->
            player.listeners.callbacks.add(ReleaseHolderAction(this))
        }
        lifecycleState.complete()
    }

    /**
     * Playback starts on click. The URL is set and prepared only when PREPARE is available, and
     * play runs only if PLAY_PAUSE is then available.
     */
    override fun performClick(context: Context, animator: AnimationLauncherAction) {
        getPlayerOrNull()?.let { player ->
            if (!player.isCommandAvailable(PlayerCommand.PREPARE)) {
                Tlog.error(
                    LogTag.T_BILLBOARD,
                    LogTag.T_PLAYER,
                    "Play method was called with an invalid state; command ${PlayerCommand.PREPARE} not available.",
                    "State" to player.state.name
                )
            } else {
                player.exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                player.exoPlayer.prepare()
                if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Tlog.error(
                        LogTag.T_BILLBOARD,
                        LogTag.T_PLAYER,
                        "Play method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.exoPlayer.play()
                }
            }
            // Animations run even when a command was unavailable and only logged. A missing player
            // reports an error instead.
            animator.invoke()
            view?.applyAnimation(animation)
        } ?: onError(TapsellException("Player not created on appear call."))
    }

    /**
     * Stop keeps the player reusable, since a later click sets the media item and prepares again.
     */
    override fun onHide() {
        getPlayerOrNull()?.exoPlayer?.stop()
    }

    /**
     * Only a playing player is paused. Any other state returns without logging.
     */
    override fun onPause() {
        val player = getPlayerOrNull() ?: return

        // Only a playing player gets paused
        val state = player.state
        if (state == PlayerState.READY_PLAYING) {
            if (state != PlayerState.READY_PLAYING) {
                Tlog.warn(
                    LogTag.T_BILLBOARD,
                    LogTag.T_PLAYER,
                    "Pause method was called with an invalid state",
                    "State" to player.state.name
                )
                return
            }

            if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                Tlog.error(
                    LogTag.T_BILLBOARD,
                    LogTag.T_PLAYER,
                    "Pause method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                    "State" to player.state.name
                )
                return
            }
            // Pausing through playWhenReady keeps the loaded media, so onResume continues from the
            // same position.
            player.exoPlayer.setPlayWhenReady(false)
        }
    }

    override fun onResume() {
        val player = getPlayerOrNull() ?: return

        // Only a ready, paused player is resumed. Other states log a warning and return.
        if (player.state != PlayerState.READY_PAUSED) {
            Tlog.warn(
                LogTag.T_BILLBOARD,
                LogTag.T_PLAYER,
                "Resume method was called with an invalid state",
                "State" to player.state.name
            )
            return
        }

        if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
            Tlog.error(
                LogTag.T_BILLBOARD,
                LogTag.T_PLAYER,
                "Resume method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                "State" to player.state.name
            )
            return
        }
        player.exoPlayer.setPlayWhenReady(true)
    }

    /**
     * Null when there is no view or the view is not a VideoPlayerView.
     */
    fun getPlayerOrNull(): VideoPlayer? = when (val view = view) {
        is VideoPlayerView -> view.player
        else -> null
    }

    override fun onConfigurationChanged(context: Context, layout: ConstraintSet) {
        (view as? VideoPlayerView)?.run {
            // Any orientation other than landscape, including undefined, uses the portrait resize
            // mode.
            resizeMode = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> mediaSize.landscape
                else -> mediaSize.portrait
            }.resizeMode
        }
    }

    /**
     * A released player cannot be prepared again.
     */
    override fun release() {
        getPlayerOrNull()?.exoPlayer?.release()
    }
}
