package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerContext
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Registers a trigger on the video's playback session for one playback position.
 */
class DispatchTriggerAction(
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val player: VideoElement,
    val trigger: TriggerContext,
) : () -> Unit {
    /**
     * Registration runs on the UI executor and reads the session there; with no session at that
     * moment the trigger is dropped without notice.
     */
    override fun invoke() {
        when (position) {
            HalfPlaybackPosition ->
                uiExecutor {
                    player.session()?.completeState?.wait(trigger)
                }

            QuarterPlaybackPosition ->
                uiExecutor {
                    player.session()?.readyState?.wait(trigger)
                }

            is TriggerTime.VideoRelative.PlaybackPosition.Complete ->
                uiExecutor {
                    player.session()?.callbacks?.completeTriggers?.add(trigger)
                }

            is TriggerTime.VideoRelative.PlaybackPosition.Start ->
                uiExecutor {
                    // Start positions use a progress listener watching for position.time, while
                    // the other cases attach to session states or callbacks.
                    player.session()?.let { session ->
                        PlaybackSession.addProgressListener(
                            session.player,
                            StartPositionListener(
                                position.time,
                                trigger
                            )
                        )
                    }
                }

            ThreeQuarterPlaybackPosition ->
                uiExecutor {
                    player.session()?.pausedState?.wait(trigger)
                }
        }
    }
}
