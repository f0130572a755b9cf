/*
 * IDLE to ENDED match ExoPlayer playback-state ints by ref; READY_PAUSED and READY_PLAYING split
 * READY by play-when-ready.
 */
package ir.tapsell.mediation.billboard.internal;

import org.jetbrains.annotations.NotNull;

public enum PlayerState {
    IDLE(1),
    BUFFERING(2),
    READY(3),
    ENDED(4),
    READY_PAUSED(5),
    READY_PLAYING(6);

    private final int ref;

    PlayerState(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return this.ref;
    }
}
