/*
 * Registers a trigger callback so that it fires at a chosen point in video playback. Each branch
 * posts its work through uiExecutor and reads the player inside that block, so the player is
 * looked up when the block runs, not when invoke is called. Quarter, half and three-quarter
 * positions hand the trigger to that position's state via wait. Completion appends it to the
 * completion listeners, and Start wraps it in a progress listener.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.uiExecutor

internal class DispatchTriggerAction(
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val player: VideoElement,
    val trigger: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (position) {
            HalfPlaybackPosition ->
                uiExecutor {
                    // If getPlayerOrNull returns null when the block runs, the trigger is never
                    // registered.
                    player.getPlayerOrNull()?.halfState?.wait(trigger)
                }

            QuarterPlaybackPosition ->
                uiExecutor {
                    player.getPlayerOrNull()?.quarterState?.wait(trigger)
                }

            is TriggerTime.VideoRelative.PlaybackPosition.Complete ->
                uiExecutor {
                    // The trigger is added as is, with no wrapper and no delay.
                    player.getPlayerOrNull()?.listeners?.completionListeners?.add(trigger)
                }

            is TriggerTime.VideoRelative.PlaybackPosition.Start ->
                uiExecutor {
                    // Only the Start position carries a delay, which is handed to
                    // StartPositionListener together with the trigger.
                    player.getPlayerOrNull()?.let { session ->
                        session.listeners.progressListeners.add(
                            StartPositionListener(
                                position.delay,
                                trigger
                            )
                        )
                    }
                }

            ThreeQuarterPlaybackPosition ->
                uiExecutor {
                    player.getPlayerOrNull()?.threeQuarterState?.wait(trigger)
                }
        }
    }
}
