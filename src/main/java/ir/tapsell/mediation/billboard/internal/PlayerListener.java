/*
 * Turns ExoPlayer callbacks into PlayerWrapper state changes and listener calls. Play/pause and
 * playback-state changes update playerWrapper.state and notify every state-change listener. They
 * then call updateProgress, so the progress tick follows the new state. On READY the quarter, half
 * and three-quarter position callbacks are scheduled; on ENDED the completion listeners run and
 * the player is released. Errors, the first rendered frame and video size changes are only fanned
 * out to their listener lists.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import ir.tapsell.mediation.billboard.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerListener implements Player.Listener {

    public final PlayerWrapper playerWrapper;

    public PlayerListener(PlayerWrapper playerWrapper) {
        this.playerWrapper = playerWrapper;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean isPlaying, int reason) {
        PlayerWrapper playerWrapper = this.playerWrapper;
        playerWrapper.state = isPlaying ? PlayerState.READY_PLAYING : PlayerState.READY_PAUSED;
        Iterator<?> it = playerWrapper.listeners.stateChangeListeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(playerWrapper.state);
        }
        PlayerWrapper.updateProgress(this.playerWrapper);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        PlayerState playerState;
        // Linear search for the state whose ref equals the reported int; an int matching none,
        // such as 7, is logged and ignored.
        PlayerState[] states = PlayerState.values();
        int length = states.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                playerState = null;
                break;
            }
            playerState = states[index];
            if (playerState.getRef() == state) {
                break;
            } else {
                index++;
            }
        }
        if (playerState == null) {
            Tlog.INSTANCE.warn_2v_yJYw(LogTag.INSTANCE.getT_BILLBOARD_cs9civ0(), "Invalid player playback state reference was received: " + state);
            return;
        }
        // Worked example: a duration of 20000 ms schedules callbacks at 5000, 10000 and 15000 ms.
        if (playerState == PlayerState.READY) {
            // schedule the quartile callbacks once the duration is known
            PlayerWrapper playerWrapper = this.playerWrapper;
            long duration = playerWrapper.player.getDuration();
            ExoPlayer exoPlayer = playerWrapper.player;
            PlayerWrapper.scheduleCallback(exoPlayer, new PositionTrigger(TimeKt.millis(duration / 4), new FirstSignalCompleter(playerWrapper)));
            PlayerWrapper.scheduleCallback(exoPlayer, new PositionTrigger(TimeKt.millis(duration / 2), new RenderCompleter(playerWrapper)));
            PlayerWrapper.scheduleCallback(exoPlayer, new PositionTrigger(TimeKt.millis((duration * 3) / 4), new PausedCompleter(playerWrapper)));
        }
        // A READY arriving while the state is already READY_PAUSED or READY_PLAYING keeps that
        // state and only refreshes progress. Otherwise READY becomes READY_PLAYING when
        // playWhenReady is set, and any other state is stored as reported.
        if (playerState != PlayerState.READY || (this.playerWrapper.state != PlayerState.READY_PAUSED && this.playerWrapper.state != PlayerState.READY_PLAYING)) {
            PlayerWrapper playerWrapper = this.playerWrapper;
            playerWrapper.state = (playerState == PlayerState.READY && playerWrapper.player.getPlayWhenReady()) ? PlayerState.READY_PLAYING : playerState;
            Iterator<?> it = playerWrapper.listeners.stateChangeListeners.iterator();
            while (it.hasNext()) {
                ((Function1) it.next()).invoke(playerWrapper.state);
            }
            // Completion listeners run before release, so they still see an unreleased player.
            if (playerWrapper.state == PlayerState.ENDED) {
                Iterator<?> it2 = playerWrapper.listeners.completionListeners.iterator();
                while (it2.hasNext()) {
                    ((Function0) it2.next()).invoke();
                }
                this.playerWrapper.player.release();
            }
            // ENDED stops the progress tick here; IDLE, BUFFERING and plain READY only produce a
            // warning.
            PlayerWrapper.updateProgress(this.playerWrapper);
            return;
        }
        PlayerWrapper.updateProgress(this.playerWrapper);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        error.getClass();
        Iterator<?> it = this.playerWrapper.listeners.exceptionListeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(error);
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        Iterator<?> it = this.playerWrapper.listeners.firstFrameRenderListeners.iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        videoSize.getClass();
        Iterator<?> it = this.playerWrapper.listeners.videoSizeListeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(videoSize);
        }
    }
}
