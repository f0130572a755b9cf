package ir.tapsell.mediation.host;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.time.DeviceTimeInfo;
import ir.tapsell.mediation.time.DeviceTimeInfoProvider;

import java.time.Duration;

import stubs.ntp.NtpServer;

/** The host's commands for the clock's jobs: NTP time, trusted time, the device time info. */
final class ClockJobs {
    private ClockJobs() {
    }

    static TapsellClock clock() {
        return TapsellInternals.INSTANCE.getComponent(ClockComponent.class).clock();
    }

    /** Waits for the clock's first sync with the NTP hosts of the config, then reads NTP time. */
    static void ntp(CoreComponent core, NtpServer server) {
        TapsellClock clock = clock();
        // A one-element array lets the polling lambda store the value it reads. If the 20 s pass
        // without a time, it stays null and no difference is printed.
        Long[] ntp = {null};
        TapsellHost.waitFor(() -> (ntp[0] = clock.getCurrentNtpTimeMs()) != null, Duration.ofSeconds(20));
        long device = System.currentTimeMillis();
        System.out.println("[host] ntp time: " + ntp[0] + " device time: " + device
                + (ntp[0] == null ? "" : " ntp - device: " + (ntp[0] - device) + " ms"));
        // Prints 0 when no offset has been cached.
        System.out.println("[host] cached offset: " + core.tapsellStorage().getLong("clock_cached_offset", 0L)
                + " ms; the NTP server (skew " + server.skewMs + " ms) answered " + server.requests() + " requests");
    }

    static void trustedTime() {
        TapsellClock clock = clock();
        Long[] trusted = {null};
        TapsellHost.waitFor(() -> (trusted[0] = clock.getCurrentTrustedTimeMs()) != null, Duration.ofSeconds(5));
        System.out.println("[host] trusted time: " + trusted[0] + " device time: " + System.currentTimeMillis());
    }

    static void timeInfo(CoreComponent core) {
        TapsellHost.waitFor(() -> clock().getCurrentNtpTimeMs() != null && clock().getCurrentTrustedTimeMs() != null,
                Duration.ofSeconds(10));
        DeviceTimeInfo info = new DeviceTimeInfoProvider(clock(), core.context()).getDeviceTimeInfo();
        System.out.println("[host] device time info: " + core.tapsellMoshi().adapter(DeviceTimeInfo.class).toJson(info));
    }
}
