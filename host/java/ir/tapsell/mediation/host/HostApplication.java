package ir.tapsell.mediation.host;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

/**
 * The example host app. Before its content providers start (the SDK's among them), it applies
 * the settings of this run (HostSettings) and listens to the SDK's log (HostLog); WorkManager
 * starts from its own provider with this app's configuration.
 */
public class HostApplication extends Application implements Configuration.Provider {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HostSettings.apply(base);
        HostLog.listen();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Robolectric names no process, so WorkManager is told which one is the app's own.
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
