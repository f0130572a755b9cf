/*
 * Wraps one VideoView and forwards its completion and error callbacks, and the play and pause
 * calls, to an optional listener.
 */
package com.talmevex.adsdk.api.adview;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Plays a media view's video and tells its listener when it starts, pauses, ends or fails. While
 * enabled the user gets the system's playback controls.
 */
public final class VideoController {

    public interface Listener {
        void onPlayStateChanged(boolean playing);

        void onCompleted();

        void onError(String message);
    }

    @NonNull
    private final VideoView videoView;
    @Nullable
    private Listener listener;

    public VideoController(@NonNull VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion first reports not playing and then completed, so a listener that
                // tracks play state sees playback stop before the end event.
                if (listener != null) {
                    listener.onPlayStateChanged(false);
                    listener.onCompleted();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError("media error " + what + "," + extra);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        // Each enable attaches a fresh system MediaController; passing null removes the controls.
        videoView.setMediaController(enabled ? new MediaController(videoView.getContext()) : null);
    }

    public void play() {
        videoView.start();
        if (listener != null) {
            // Reported right after start is requested; isPlaying reads the view's own state
            // instead.
            listener.onPlayStateChanged(true);
        }
    }

    public void pause() {
        videoView.pause();
        if (listener != null) {
            listener.onPlayStateChanged(false);
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
