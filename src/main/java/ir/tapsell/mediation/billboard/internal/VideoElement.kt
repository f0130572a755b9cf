/*
 * Displays a video ad element: it builds a player view, starts playback when the element appears,
 * and drives pause, resume, stop and release from the element lifecycle callbacks. The constructor
 * injects its notifiers and registers itself under its ad id, so injection must finish before
 * those fields are read. createView must run before appear, since every playback method reaches
 * the player only through a VideoPlayerView held in view. Without one the playback methods do
 * nothing, except appear, which reports a show failure. Orientation picks which of the media
 * size's resize modes the view uses.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class VideoElement(
    adId: String,
    tag: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val mediaSize: MediaSize,
    private val videoUrl: String,
    private val placeholder: Placeholder?,
    private val shutterBackgroundColor: Int,
    private val keepShutterOnVideoRender: Boolean,
    private val keepContentOnPlayerReset: Boolean,
) : Element(
    type = Element.ElementType.Video,
    adId = adId,
    tag = tag,
    size = mediaSize,
    position = position,
    appearTime = appearTime,
    hideTime = hideTime,
    visibility = visibility,
    mandatory = mandatory,
    onClick = onClick,
    animation = appearAnimations
) {

    /**
     * Completed at the end of createView, once the player view and its listeners are configured.
     */
    internal val lifecycleState2 = LifecycleState()

    /**
     * Set by billboardComponent.inject in init; reading any of these three fields before injection
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var progressNotifier: ProgressNotifier

    internal lateinit var videoPlaybackNotifier: VideoPlaybackNotifier

    internal lateinit var mutationNotifier: ActionRelayRegistry

    /**
     * Returns the constructor's MediaSize, the same object whose portrait and landscape entries
     * applyConstraints reads.
     */
    override val size: Size
        get() = mediaSize

    /**
     * Registers this element under its ad id on the UI thread, and subscribes a volume mute toggle
     * under the ad id too.
     */
    init {
        // Injection must come first because the next two statements read the lateinit notifiers.
        billboardComponent.inject(this)
        // The listener is added through the UI executor, so the registration may not yet exist
        // when the constructor returns.
        videoPlaybackNotifier.let { notifier ->
            uiExecutor { notifier.adIds.addListener(this.adId, this) }
        }
        mutationNotifier.setRelay(adId, VolumeMuteToggle(this))
    }

    override fun createView(context: Context): View = VideoPlayerView(context).apply {
        // Only the last two listener lists start populated, with a progress handler and a playback
        // error handler bound to this element; the rest start empty.
        val playerListeners = VideoListeners(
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

        player = PlayerWrapper(context, playerListeners, ArrayList<PositionTrigger>())
        setKeepContentOnPlayerReset(keepContentOnPlayerReset)
        setKeepShutterOnVideoRender(keepShutterOnVideoRender)
        setShutterBackgroundColor(shutterBackgroundColor)
        // The placeholder is applied before the first-frame listener is registered, and this step
        // is skipped when no placeholder was given.
        placeholder?.let { placeholder -> PlaceholderUtils.setPlaceholder(this, placeholder) }
        // ReleaseHolderAction runs with this view on the first rendered frame.
        player?.let { player ->
            player.listeners.firstFrameRenderListeners.add(ReleaseHolderAction(this))
        }
        lifecycleState2.complete()
    }

    /**
     * If PREPARE is unavailable, nothing is loaded and play is skipped, yet the appear animator
     * and element animations still run; only a missing player reports a show failure.
     */
    override fun appear(context: Context, animator: AppearAction) {
        getPlayerOrNull()?.let { player ->
            if (!player.isCommandAvailable(PlayerCommand.PREPARE)) {
                Tlog.error(
                    LogTag.T_BILLBOARD,
                    LogTag.T_PLAYER,
                    "Play method was called with an invalid state; command ${PlayerCommand.PREPARE} not available.",
                    "State" to player.state.name
                )
            } else {
                // The media item is set and prepared on each call before play, so a second appear
                // loads the URL again.
                player.player.setMediaItem(MediaItem.fromUri(videoUrl))
                player.player.prepare()
                // PLAY_PAUSE is checked after prepare; if it is unavailable the video stays
                // prepared but not playing.
                if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Tlog.error(
                        LogTag.T_BILLBOARD,
                        LogTag.T_PLAYER,
                        "Play method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.player.play()
                }
            }
            animator.invoke()
            view?.let { AnimatorBuilder.animate(it, animation) }
        } ?: onShowFailure(TapsellException("Player not created on appear call."))
    }

    override fun onHide() {
        // Stopping leaves the player in place for onDestroy to release.
        getPlayerOrNull()?.player?.stop()
    }

    override fun onPause() {
        val player = getPlayerOrNull() ?: return

        // Only a playing player gets paused
        val state = player.state
        // A player in any other state, including READY_PAUSED, returns without logging.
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
            // Clearing playWhenReady pauses while keeping the prepared media, so onResume can
            // restart it by setting the flag again.
            player.player.setPlayWhenReady(false)
        }
    }

    override fun onResume() {
        val player = getPlayerOrNull() ?: return

        // Unlike onPause, a wrong state here is logged as a warning before returning.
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
        player.player.setPlayWhenReady(true)
    }

    /**
     * Null when the view is absent, is not a VideoPlayerView, or has no player yet; the local copy
     * lets the smart cast hold.
     */
    fun getPlayerOrNull(): PlayerWrapper? = when (val view = view) {
        is VideoPlayerView -> view.player
        else -> null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        (view as? VideoPlayerView)?.run {
            // Example: in landscape the landscape entry's resizeMode is used; portrait, square or
            // undefined orientation all fall to the portrait entry.
            setResizeMode(when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> mediaSize.landscape
                else -> mediaSize.portrait
            }.resizeMode)
        }
    }

    override fun onDestroy() {
        // Release frees the player's resources and is reached only when a player exists.
        getPlayerOrNull()?.player?.release()
    }
}
