/*
 * Owns one ExoPlayer built with only a video and an audio MediaCodec renderer and reports its
 * progress through VideoListeners. The constructor schedules the caller's position triggers and
 * attaches a PlayerListener, which alone writes state after the initial IDLE. It also sets each
 * quarter, half and three-quarter listener waiting on its own LifecycleState. updateProgress
 * starts a 500 ms progress tick while playing and removes it when paused or ended.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import ir.tapsell.mediation.billboard.LogTag;
import ir.tapsell.mediation.core.internal.EnvironmentKt;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.LifecycleState;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class PlayerWrapper {

    public Float cachedValue;

    public final Context context;

    public final VideoListeners listeners;

    public PlayerState state;

    public final LifecycleState quarterState;

    public final LifecycleState halfState;

    public final LifecycleState threeQuarterState;

    public final ExoPlayer player;

    /**
     * Lazy, so the tracker is built only on the first updateProgress call.
     */
    public final Lazy progressTracker;

    public PlayerWrapper(Context context, VideoListeners listeners, ArrayList callbacks) {
        this.context = context;
        this.listeners = listeners;
        this.state = PlayerState.IDLE;
        this.quarterState = new LifecycleState();
        this.halfState = new LifecycleState();
        this.threeQuarterState = new LifecycleState();
        ExoPlayer exoPlayerBuild = new ExoPlayer.Builder(context)
                .setRenderersFactory((handler, videoListener, audioListener, textOutput, metadataOutput) -> createRenderers(this, handler, videoListener, audioListener, textOutput, metadataOutput))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(context)).build();
        // The event logger is attached only in development environments.
        if (EnvironmentKt.development()) {
            exoPlayerBuild.addAnalyticsListener(new EventLogger());
        }
        // Every element must be a PositionTrigger; any other type fails with ClassCastException.
        Iterator<?> it = callbacks.iterator();
        while (it.hasNext()) {
            scheduleCallback(exoPlayerBuild, (PositionTrigger) it.next());
        }
        this.player = exoPlayerBuild;
        this.progressTracker = LazyKt.lazy(new ProgressTrackerProvider(this));
        // Added after player is assigned, so listener callbacks that read playerWrapper.player see
        // the built player.
        exoPlayerBuild.addListener(new PlayerListener(this));
        Iterator<?> it2 = this.listeners.quarterListeners.iterator();
        while (it2.hasNext()) {
            this.quarterState.wait((Function0) it2.next());
        }
        Iterator<?> it3 = this.listeners.halfListeners.iterator();
        while (it3.hasNext()) {
            this.halfState.wait((Function0) it3.next());
        }
        Iterator<?> it4 = this.listeners.threeQuarterListeners.iterator();
        while (it4.hasNext()) {
            this.threeQuarterState.wait((Function0) it4.next());
        }
    }

    public static final void updateProgress(PlayerWrapper playerWrapper) {
        PlayerState playerState = playerWrapper.state;
        if (playerState == PlayerState.READY_PLAYING) {
            ProgressTracker tracker = (ProgressTracker) playerWrapper.progressTracker.getValue();
            // Scheduled under tracker.id, the same key the paused and ended branches remove from
            // scheduler.tasks.
            tracker.scheduler.scheduleTick(tracker.id, TimeKt.millis(500L), tracker.action, tracker.owner);
            return;
        }
        if (playerState == PlayerState.READY_PAUSED) {
            ProgressTracker tracker2 = (ProgressTracker) playerWrapper.progressTracker.getValue();
            // the polling stops until the player plays again
            tracker2.scheduler.tasks.remove(tracker2.id);
        } else if (playerState == PlayerState.ENDED) {
            ProgressTracker tracker3 = (ProgressTracker) playerWrapper.progressTracker.getValue();
            tracker3.scheduler.tasks.remove(tracker3.id);
        } else {
            // IDLE, BUFFERING and plain READY reach here and are only logged.
            TapsellLogger logger = Tlog.INSTANCE;
            LogTag logTag = LogTag.INSTANCE;
            logger.warn_L5T3pkA(logTag.getT_BILLBOARD_cs9civ0(), logTag.getT_PLAYER_cs9civ0$billboard_release(), "update progress state called with an invalid state", TuplesKt.to("State", playerWrapper.state.name()));
        }
    }

    public final boolean isCommandAvailable(PlayerCommand command) {
        command.getClass();
        // The command is passed to ExoPlayer through its ref.
        return this.player.isCommandAvailable(command.getRef());
    }

    public static final Renderer[] createRenderers(PlayerWrapper playerWrapper, Handler handler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textOutput, MetadataOutput metadataOutput) {
        playerWrapper.getClass();
        handler.getClass();
        videoRendererEventListener.getClass();
        audioRendererEventListener.getClass();
        textOutput.getClass();
        metadataOutput.getClass();
        // All six arguments are null-checked; the text and metadata outputs are not attached to
        // any renderer.
        MediaCodecSelector selector = MediaCodecSelector.DEFAULT;
        // only video and audio renderers; text and metadata outputs are not used
        return new MediaCodecRenderer[]{
                new MediaCodecVideoRenderer(playerWrapper.context, selector, 0L, handler, videoRendererEventListener, 0),
                new MediaCodecAudioRenderer(playerWrapper.context, selector, handler, audioRendererEventListener)};
    }

    public static void scheduleCallback(ExoPlayer player, PositionTrigger callback) {
        // The message fires on the main looper when playback reaches the trigger's position;
        // setDeleteAfterDelivery(false) keeps it, so it fires again if playback crosses that
        // position again.
        player.createMessage((messageType, payload) -> onMessage(callback, messageType, payload))
                .setLooper(Looper.getMainLooper())
                .setPosition(callback.getPosition().toMillis())
                .setDeleteAfterDelivery(false)
                .send();
    }

    public static final void onMessage(PositionTrigger callback, int messageType, Object payload) {
        // messageType and payload are ignored; only the trigger's callback runs.
        callback.getClass();
        ((Function0) callback.getCallback()).invoke();
    }
}
