package ir.tapsell.mediation.billboard.internal;

import androidx.media3.common.Player;

import ir.tapsell.mediation.core.internal.TapsellExecutor;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Schedules periodic ticks that poll the player's [position] and [duration], then
 * forwards the calculated progress to any attached [PlayerEventListeners] listeners.
 *
 * Completion callbacks also fire when the player position reaches the media end.
 */
public final class ProgressStore {
  public final TapsellExecutor executor;
  public final LinkedHashMap<String, ScheduledTask> tasks;
  public final LinkedHashMap scheduled;


  public static final void progressTick(
          Player player,
          ProgressStore scheduler,
          VideoListeners listeners,
          String key,
          Time time) {
    player.getClass();
    scheduler.getClass();
    listeners.getClass();
    key.getClass();
    time.getClass();
    // A paused player fires no listeners, but the tick is still rescheduled below.
    if (player.isPlaying()) {
      scheduler.getClass();
      long currentPosition = player.getCurrentPosition();
      long duration = player.getDuration();

      // Progress is skipped while duration is zero or negative, as before media is ready.
      if (duration > 0L) {
        ProgressTick progress = new ProgressTick(currentPosition, duration);
        ArrayList progressListeners = listeners.progressListeners;
        int size = progressListeners.size();
        for (int i = 0; i < size; i++) {
          ((Function1) progressListeners.get(i)).invoke(progress);
        }
      }

      // Completion fires on every playing tick at or past the end, not just once.
      if (duration > 0L && player.getCurrentPosition() >= player.getDuration()) {
        ArrayList completionListeners = listeners.completionListeners;
        int size = completionListeners.size();
        for (int i = 0; i < size; i++) {
          ((Function0) completionListeners.get(i)).invoke();
        }
      }
    }

    // Each tick reschedules itself, so polling continues until the key is replaced.
    scheduler.scheduleTick(key, time, player, listeners);
  }

  public final void scheduleTick(String key, Time time, Player player, VideoListeners listeners) {
    key.getClass();
    time.getClass();
    player.getClass();
    listeners.getClass();
    // At most one live task per key: an old one still queued in the executor finds itself
    // replaced when it runs, and does nothing.
    ScheduledTask existing = this.tasks.remove(key);
    if (existing != null) {
      this.executor.remove(existing.getCallback());
    }
    ScheduledTask task = new ScheduledTask(
            () -> progressTick(player, this, listeners, key, time), TimeKt.now(), time
    );
    this.tasks.put(key, task);
    // The executor gets the key and the task; the tick runs only while the task is still the key's.
    this.executor.schedule(time, new PostScheduledTask(this, key, task));
  }

  public ProgressStore() {
    this.executor = new TapsellExecutor("progress-scheduler", 1);
    this.tasks = new LinkedHashMap<>();
    this.scheduled = new LinkedHashMap<>();
  }
}
