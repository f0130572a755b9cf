/*
 * Host commands on the SDK's core. Each reads one piece of state through the CoreComponent or the
 * SDK's singletons and prints it with a [host] prefix. Where the value appears only later (user
 * id, stored map, scheduled work), it waits first.
 */
package ir.tapsell.mediation.host;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider;
import ir.tapsell.mediation.core.internal.PersistedMap;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.network.model.DeviceInfoModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The host's commands for the core's jobs. */
final class CoreJobs {
    private CoreJobs() {
    }

    static void userId(CoreComponent core) {
        boolean[] available = {false};
        // The callback only sets a flag, which waitFor polls for up to 20 s. After a timeout the
        // id is printed anyway.
        core.coreLifecycle().waitForUserIdAvailability(() -> {
            available[0] = true;
            // The callback is a Kotlin function, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        TapsellHost.waitFor(() -> available[0], Duration.ofSeconds(20));
        // getUserId$sdk is the JVM name of a Kotlin internal member, the name it is reached by
        // from Java.
        System.out.println("[host] user id: " + core.userIdProvider().getUserId$sdk());
    }

    static void deviceInfo(CoreComponent core) {
        DeviceInfoModel info = core.deviceInfoModelProvider().getDeviceInfo();
        System.out.println("[host] consent approved: " + PrivacySettingsProvider.INSTANCE.isUserConsentApproved());
        System.out.println("[host] device info: " + core.tapsellMoshi().toJson(DeviceInfoModel.class, info));
    }

    static void consent(boolean approved) {
        // Prints whatever registerUserConsentStatus returns for the given choice.
        System.out.println("[host] user consent: " + PrivacySettingsProvider.INSTANCE.registerUserConsentStatus(approved));
    }

    /** Stores KEY:VALUE in a stored map, then prints what the preferences hold once flushed. */
    @SuppressWarnings("unchecked")
    static void store(CoreComponent core, String entry) {
        TapsellStorage storage = core.tapsellStorage();
        PersistedMap<String> map = storage.createStoredMap("host-map", String.class);
        // The limit of 2 splits at the first ':', so "a:b:c" stores key "a" with value "b:c". The
        // entry must contain a ':'.
        String[] kv = entry.split(":", 2);
        map.put(kv[0], kv[1], null);
        // Polls the raw preference string until it contains the key, or prints whatever is there
        // after 5 s. This is a substring test, so a key that appears elsewhere in the text also
        // passes.
        TapsellHost.waitFor(() -> storage.getSharedPreferences().getString("host-map", "").contains(kv[0]),
                Duration.ofSeconds(5));
        System.out.println("[host] stored: " + storage.getSharedPreferences().getString("host-map", ""));
    }

    static void tasks() {
        // A one-second pause before the query lets recently enqueued work be recorded.
        TapsellHost.waitFor(() -> false, Duration.ofSeconds(1));
        try {
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfos(WorkQuery.fromStates(Arrays.asList(WorkInfo.State.values()))).get();
            for (WorkInfo info : infos) {
                System.out.println("[host] task " + info.getTags() + " " + info.getState()
                        + " attempts=" + info.getRunAttemptCount()
                        + (info.getPeriodicityInfo() != null ? " every " + info.getPeriodicityInfo().getRepeatIntervalMillis() + " ms" : ""));
            }
        } catch (Exception e) {
            // Any failure of the query is printed rather than thrown, so the command never fails
            // the run.
            System.out.println("[host] tasks: " + e);
        }
    }

    /**
     * An exception thrown through the SDK's code on a thread of the app: the crash handler that the
     * SDK's start installed logs it and hands it on to the app's own (HostApplication's).
     */
    static void crash() throws InterruptedException {
        Thread thread = new Thread(() -> TapsellInternals.INSTANCE.requireComponent(HostMissingComponent.class));
        thread.start();
        // join returns only after the thread has ended, so its uncaught error has reached the
        // handlers and HostApplication.crashes before crash returns.
        thread.join();
    }

    /** A component that no initializer registers. */
    interface HostMissingComponent extends ir.tapsell.mediation.core.internal.init.TapsellModuleComponent {
    }
}
