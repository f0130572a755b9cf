/*
 * Host Application that prepares the process in attachBaseContext, before any content provider is
 * created, and gives WorkManager its configuration when it first asks. The crash handler set here
 * records every uncaught error in the static crashes list for tests to read. The list is
 * copy-on-write, so threads can add to it while others iterate.
 */
package ir.tapsell.mediation.host;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.work.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example host app. Before its content providers start (the SDK's among them), it applies
 * the settings of this run (HostSettings), listens to the SDK's log (HostLog) and sets its own
 * crash handler (which the SDK's start wraps). WorkManager starts on demand, on its first use,
 * with this app's configuration.
 */
public class HostApplication extends Application implements Configuration.Provider {
    /** The crashes that reached the app's own handler. */
    public static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Applies settings first, so meta-data and stored preferences are in place before the
        // providers start. device then gives the device an id and network.
        HostSettings.apply(base);
        HostSettings.device(base);
        HostLog.listen();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            crashes.add(error);
            System.out.println("[host] the app's crash handler got: " + error);
        });
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Robolectric names no process, so WorkManager is told which one is the app's own; its
        // clock follows the device's (simulated) clock, so retries and delays run as time passes.
        long base = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return new Configuration.Builder()
                .setDefaultProcessName(getPackageName())
                .setClock(() -> base + SystemClock.elapsedRealtime())
                .build();
    }
}
