/*
 * Supplies the current time from two sources: an NTP-based reading extrapolated from a cached
 * snapshot, and a trusted time client when one is held. The NTP service is built lazily by a
 * factory on first use. The NTP reading rebuilds the snapshot from stored wall time, boot-elapsed
 * time and offset. It drops the snapshot in IDLE state when the device clock has drifted from the
 * boot clock, schedules a background sync when the snapshot is missing or stale and the retry
 * interval has passed, and otherwise adds the elapsed boot time to the corrected snapshot time.
 * initialize starts a first sync and connects the trusted time client; both paths fail once the
 * service is STOPPED.
 */
package ir.tapsell.mediation.clock;

import android.os.SystemClock;

import com.google.android.gms.time.TrustedTimeClient;

import support.IllegalStateMessageThrower;

import ir.tapsell.mediation.clock.internal.ClockDependencies;
import ir.tapsell.mediation.clock.internal.ClockService;
import ir.tapsell.mediation.clock.internal.ClockServiceHolder;
import ir.tapsell.mediation.clock.internal.ClockServiceState;
import ir.tapsell.mediation.clock.internal.ClockSnapshot;
import ir.tapsell.mediation.clock.internal.ClockStorage;
import ir.tapsell.mediation.clock.internal.ClockSyncTask;
import ir.tapsell.mediation.clock.internal.NtpSyncFactory;
import ir.tapsell.mediation.clock.internal.SystemTimeSource;
import ir.tapsell.mediation.clock.internal.TapsellTime;
import ir.tapsell.mediation.clock.internal.TrustedTimeHolder;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TapsellClock {
    public final TrustedTimeHolder trustedTimeHolder;
    public final ClockDependencies settings;
    /**
     * Built on first access, so the NTP service and its storage are not created until a time read
     * or initialize needs them.
     */
    public final Lazy serviceHolder;

    @Inject
    public TapsellClock(@NotNull TrustedTimeHolder trustedTimeHolder, @NotNull ClockDependencies settings) {
        this.trustedTimeHolder = trustedTimeHolder;
        this.settings = settings;
        serviceHolder = LazyKt.lazy(new NtpSyncFactory(this));
    }

    @Nullable
    public final Long getCurrentNtpTimeMs() {
        ClockService service = ((ClockServiceHolder) serviceHolder.getValue()).ntpSyncService;
        Object currentState = service.state.get();
        ClockServiceState stopped = ClockServiceState.STOPPED;
        if (currentState != stopped) {
            ClockStorage storage = service.storage;
            long cachedCurrentTime = storage.clockStore.storage.getLong("clock_cached_current_time", 0L);
            long cachedElapsedTime = storage.clockStore.storage.getLong("clock_cached_elapsed_time", 0L);
            long cachedOffset = storage.clockStore.storage.getLong("clock_cached_offset", 0L);
            ClockSnapshot snapshot;
            // An elapsed time of 0, the default when nothing is stored, is treated as having no
            // snapshot at all.
            if (cachedElapsedTime == 0L) {
                snapshot = null;
            } else {
                SystemTimeSource timeSource = storage.timeSource;
                snapshot = new ClockSnapshot(cachedCurrentTime, cachedElapsedTime, cachedOffset, timeSource);
            }
            // The cached snapshot is discarded when the device clock has moved relative to the boot clock
            if (service.state.get() == ClockServiceState.IDLE && snapshot != null && Math.abs(snapshot.currentTimeMs - snapshot.elapsedTimeMs
                    - (System.currentTimeMillis() - SystemClock.elapsedRealtime())) >= 1000L) {
                // Example: a snapshot wall time of 1,000,000 taken at elapsed 5,000 gives a base
                // of 995,000; if the current wall time minus elapsed is 996,500, the 1,500 ms
                // drift reaches the 1,000 ms limit and all three keys are cleared.
                ClockStorage lockedStorage = service.storage;
                synchronized (lockedStorage) {
                    TapsellStorage tapsellStorage = lockedStorage.clockStore.storage;
                    tapsellStorage.remove("clock_cached_current_time");
                    tapsellStorage.remove("clock_cached_elapsed_time");
                    tapsellStorage.remove("clock_cached_offset");
                    snapshot = null;
                }
            }
            TapsellTime clockReading;
            if (snapshot == null) {
                // Without a snapshot, a sync is scheduled only when the last attempt is at least
                // retryIntervalMs old, and this call returns null either way.
                if (SystemClock.elapsedRealtime() - service.lastSyncAttemptMs.get() >= service.retryIntervalMs) {
                    if (service.state.get() == stopped) {
                        IllegalStateMessageThrower.fail("Service already shutdown");
                        return null;
                    }
                    if (service.state.get() != ClockServiceState.SYNCING) {
                        // The sync is handed to the I/O executor, and it is skipped while a sync
                        // is already in progress.
                        ExecutorsKt.ioExecutor(TimeKt.seconds(1L), new ClockSyncTask(service));
                    }
                }
                clockReading = null;
            } else {
                long snapshotAgeMs = SystemClock.elapsedRealtime() - snapshot.elapsedTimeMs;
                // A snapshot older than staleAfterMs triggers a background refresh but is still
                // used for this reading.
                if (snapshotAgeMs >= service.staleAfterMs && SystemClock.elapsedRealtime() - service.lastSyncAttemptMs.get() >= service.retryIntervalMs) {
                    if (service.state.get() == stopped) {
                        IllegalStateMessageThrower.fail("Service already shutdown");
                        return null;
                    }
                    if (service.state.get() != ClockServiceState.SYNCING) {
                        ExecutorsKt.ioExecutor(TimeKt.seconds(1L), new ClockSyncTask(service));
                    }
                }
                long correctedTime = snapshot.currentTimeMs + snapshot.offsetMs;
                // Example: wall time 1,000,000 with offset 200, taken at elapsed 5,000; at elapsed
                // 8,000 the result is 3,000 + 1,000,200 = 1,003,200.
                long timeMs = SystemClock.elapsedRealtime() - snapshot.elapsedTimeMs + correctedTime;
                Long ageMs = snapshotAgeMs;
                clockReading = new TapsellTime(timeMs, ageMs);
            }
            if (clockReading != null) {
                return clockReading.getPosixTimeMs();
            }
            return null;
        }
        // Reached when the service state is STOPPED at entry; nothing is read or scheduled.
        IllegalStateMessageThrower.fail("Service already shutdown");
        return null;
    }

    @Nullable
    public final Long getCurrentTrustedTimeMs() {
        TrustedTimeClient trustedTimeClient = trustedTimeHolder.trustedTimeClient;
        if (trustedTimeClient != null) {
            // Returns null when the holder has no client.
            return trustedTimeClient.computeCurrentUnixEpochMillis();
        }
        return null;
    }

    public final void initialize() {
        ClockService service = ((ClockServiceHolder) serviceHolder.getValue()).ntpSyncService;
        // Starts a sync unless one is already running, then connects the trusted time client; a
        // stopped service fails instead.
        if (service.state.get() != ClockServiceState.STOPPED) {
            if (service.state.get() != ClockServiceState.SYNCING) {
                ExecutorsKt.ioExecutor(TimeKt.seconds(1L), new ClockSyncTask(service));
            }
            trustedTimeHolder.connect();
            return;
        }
        IllegalStateMessageThrower.fail("Service already shutdown");
    }
}
