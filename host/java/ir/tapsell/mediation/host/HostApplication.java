package ir.tapsell.mediation.host;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.work.Configuration;

/**
 * The example host app. Before its content providers start (the SDK's among them), it applies
 * the settings of this run (HostSettings) and listens to the SDK's log (HostLog). WorkManager
 * starts on demand, on its first use, with this app's configuration.
 */
public class HostApplication extends Application implements Configuration.Provider {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HostSettings.apply(base);
        HostSettings.device(base);
        HostLog.listen();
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
