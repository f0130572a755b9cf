/*
 * Runs as a single Robolectric JUnit test. The BeforeClass step starts the HTTP and NTP servers,
 * points the SDK's config at them through HostSettings properties, and splits the args property
 * into settings and commands. Each setting is read here or by MediatorJobs, LegacyJobs and
 * BillboardAdapterJobs, in that order, and any token none of them takes becomes a command. The
 * test then runs the commands in order and hands unknown names to the same three classes. waitFor,
 * which every job uses, advances the main looper and lets device create started activities and end
 * finished ones, so the SDK's queued work moves on only while something waits.
 */
package ir.tapsell.mediation.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.Initializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.ntp.NtpServer;
import stubs.server.StandInServer;

/**
 * The example host app (README): it starts the SDK through its manifest, as an app does, then
 * runs the commands of its input (-Dargs) and prints what the SDK answers.
 * <p>
 * Input: settings {@code appKey=KEY}, {@code autoInit=false}, {@code config.KEY=JSON} (the SDK's
 * stored config), {@code server.KEY=JSON} (the config the stand-in server gives),
 * {@code userId=ID} (the id the server assigns), {@code installer=PACKAGE}; commands {@code start}
 * (the start: which components came up), {@code init} (the app's own Initializer.initialize call,
 * for autoInit=false), {@code config}, {@code userid}, {@code deviceinfo}, {@code consent=BOOL},
 * {@code store=KEY:VALUE}, {@code tasks}, {@code crash}, {@code logcat}; the clock's {@code ntp} (with
 * {@code ntpSkew=MS}, the NTP server's skew), {@code trustedtime}, {@code timeinfo}; Sentry's
 * {@code report=MESSAGE} (an SDK error log), {@code sentryreport}; {@code session=main:MS,shop:MS}
 * (activities shown in turn), {@code sessionend}.
 */
@RunWith(AppStartRunner.class)
public class TapsellHost {
    /**
     * Created in settings and closed in stop. The job classes read its received requests.
     */
    static StandInServer server;
    static NtpServer ntp;
    /**
     * Holds the tokens that no settings branch took, in input order.
     */
    static final List<String> commands = new ArrayList<>();
    /** The SDK config that the stand-in server gives, and the user id it assigns. */
    static final JSONObject serverConfig = new JSONObject();
    static String userId = "host-user-1";

    @BeforeClass
    public static void settings() throws Exception {
        server = new StandInServer();
        // Config property values are JSON text, so a string needs its quotes; every config.KEY
        // value is given the same way.
        System.setProperty(HostSettings.CONFIG + "apiBaseUrl", "\"" + server.baseUrl() + "\"");
        server.route("GET", "/api/v1/sdk-config", r -> new StandInServer.Response(200, serverConfig.toString()));
        server.route("POST", "/api/v1/user/info", r -> new StandInServer.Response(200, "{\"userId\":\"" + userId + "\"}"));
        // The clock's NTP host and Sentry's DSN (its envelope endpoint) are this machine's stand-ins.
        ntp = new NtpServer(0);
        System.setProperty(HostSettings.CONFIG + "clock", "{\"ntpHosts\":[\"" + ntp.host() + "\"]}");
        // The DSN is the server URL with the user part hostkey and project 1 appended. The
        // standard Sentry envelope path for that project is /api/1/envelope/, which the next route
        // answers.
        System.setProperty(HostSettings.CONFIG + "sentryDsn", "\"" + server.baseUrl().replace("//", "//hostkey@") + "1\"");
        server.route("POST", "/api/1/envelope/", r -> new StandInServer.Response(200, "{}"));
        MediatorJobs.routes(server);
        BillboardAdapterJobs.routes(server);
        // Without the args property the run is just start. Tokens are split on any run of
        // whitespace.
        String args = System.getProperty("args", "start");
        for (String token : args.trim().split("\\s+")) {
            if (token.startsWith("appKey=")) {
                System.setProperty(HostSettings.META + "ir.tapsell.mediation.APPLICATION_KEY", token.substring(7));
            } else if (token.startsWith("autoInit=")) {
                System.setProperty(HostSettings.META + "ir.tapsell.mediation.AUTO_INIT", token.substring(9));
            } else if (token.startsWith("server.")) {
                int eq = token.indexOf('=');
                // Wrapping the value as {"v":VALUE} accepts any JSON value, not only objects.
                // server.k=5 stores the number 5, server.k="x" stores the string x, and a bare
                // word throws JSONException.
                serverConfig.put(token.substring(7, eq), new JSONObject("{\"v\":" + token.substring(eq + 1) + "}").get("v"));
            } else if (token.startsWith("installer=")) {
                System.setProperty(HostSettings.INSTALLER, token.substring(10));
            } else if (token.startsWith("ntpSkew=")) {
                ntp.skewMs = Long.parseLong(token.substring(8));
            } else if (token.startsWith("userId=")) {
                userId = token.substring(7);
            } else if (token.startsWith("config.")) {
                int eq = token.indexOf('=');
                System.setProperty(HostSettings.CONFIG + token.substring(7, eq), token.substring(eq + 1));
            } else if (!token.isEmpty() && !MediatorJobs.setting(token) && !LegacyJobs.setting(token)
                    && !BillboardAdapterJobs.setting(token)) {
                commands.add(token);
            }
        }
        HostLog.print = true;
    }

    @AfterClass
    public static void stop() {
        HostSettings.clear();
        HostLog.print = false;
        server.close();
        ntp.close();
    }

    @Test
    public void run() throws Exception {
        for (String command : commands) {
            System.out.println("[host] " + command);
            // The command is split at its first '=' and the name keeps that '='. This keeps
            // "networks" and "networks=" separate cases, and the argument may hold further '='
            // signs. Commands without '=' get an empty argument.
            String arg = command.contains("=") ? command.substring(command.indexOf('=') + 1) : "";
            switch (command.contains("=") ? command.substring(0, command.indexOf('=') + 1) : command) {
                case "start":
                    start();
                    break;
                case "config":
                    config();
                    break;
                case "userid":
                    CoreJobs.userId(core());
                    break;
                case "deviceinfo":
                    CoreJobs.deviceInfo(core());
                    break;
                case "consent=":
                    CoreJobs.consent(Boolean.parseBoolean(arg));
                    break;
                case "store=":
                    CoreJobs.store(core(), arg);
                    break;
                case "tasks":
                    CoreJobs.tasks();
                    break;
                case "crash":
                    CoreJobs.crash();
                    break;
                case "logcat":
                    // Sends Robolectric's log output to stdout for the rest of the run.
                    org.robolectric.shadows.ShadowLog.stream = System.out;
                    break;
                case "ntp":
                    ClockJobs.ntp(core(), ntp);
                    break;
                case "trustedtime":
                    ClockJobs.trustedTime();
                    break;
                case "timeinfo":
                    ClockJobs.timeInfo(core());
                    break;
                case "report=":
                    SessionJobs.report(server, arg);
                    break;
                case "sentryreport":
                    SessionJobs.sentryReport(server);
                    break;
                case "session=":
                    SessionJobs.session(arg);
                    break;
                case "sessionend":
                    SessionJobs.sessionEnd();
                    break;
                case "init":
                    Initializer.initialize(RuntimeEnvironment.getApplication());
                    // After the app's own initialize call comes the same wait and print as start.
                    start();
                    break;
                default:
                    // Each job class returns false for names it does not know, so the first one
                    // that returns true ends the search.
                    String name = command.contains("=") ? command.substring(0, command.indexOf('=') + 1) : command;
                    if (!MediatorJobs.run(name, arg) && !LegacyJobs.run(name, arg) && !BillboardAdapterJobs.run(name, arg)) {
                        System.out.println("[host] unknown command: " + command);
                    }
            }
        }
    }

    static CoreComponent core() {
        return TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    private static void config() {
        // Registers a callback for the config fetch result and polls the flag it sets for up to 20
        // s. The whole config prints even if the fetch never reported.
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        boolean[] fetched = {false};
        core.coreLifecycle().waitForConfigFetchResult(() -> {
            fetched[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> fetched[0], Duration.ofSeconds(20));
        System.out.println("[host] config fetched: " + fetched[0]);
        System.out.println("[host] config: " + core.tapsellConfig().getAllConfig());
    }

    private static void start() {
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        // With no core component yet there is nothing to wait on. The print then shows which
        // components do exist, and post-init false.
        if (core != null) {
            waitFor(() -> core.coreLifecycle().isPostInitComplete(), Duration.ofSeconds(5));
        }
        System.out.println("[host] components: " + TapsellInternals.INSTANCE.getComponentsByName$sdk().keySet());
        System.out.println("[host] post-init complete: " + (core != null && core.coreLifecycle().isPostInitComplete()));
    }

    /** The activities of this app that the device created, as the app started them. */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /**
     * The device creates the app's own activities that were started and ends those that finished;
     * another app's (a browser's) start is printed.
     */
    private static void device() {
        Intent next;
        // Every queued start intent is drained. One without a component, such as a browser's URL
        // view, is only printed. One naming a class is built with its intent, set up to resumed
        // and kept in activities.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("[host] started: " + next + " " + next.getData());
                continue;
            }
            try {
                activities.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("[host] no such activity: " + next);
            }
        }
        // Activities that called finish are paused, stopped and destroyed. The isDestroyed check
        // keeps a later pass from doing this twice.
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The user taps the view (what the host calls it), then the messages it brought print. */
    static void tap(View target, String what) {
        if (target == null) {
            System.out.println("[host] nothing on screen to tap: " + what);
            return;
        }
        // The message count before the click gives the number of messages the tap brought. That
        // count is taken after 500 ms of looper time.
        int before = UnityPlayer.messages.size();
        target.performClick();
        waitFor(() -> false, Duration.ofMillis(500));
        System.out.println("[host] tapped " + what + ", messages: " + (UnityPlayer.messages.size() - before));
    }

    /** The last activity that the device created for the app and that is still shown, if any. */
    static Activity shownActivity() {
        // Scans from the newest, so the most recently created unfinished activity wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i).get();
        }
        return null;
    }

    /** Runs the main looper and waits until the condition holds or the time is up. */
    static boolean waitFor(BooleanSupplier condition, Duration timeout) {
        // The deadline is wall-clock time. Each round moves the looper's clock 10 ms, lets device
        // create or end activities, then sleeps 10 ms of real time. The condition is checked once
        // more at the end, so a change in the last round still counts. With a false condition this
        // is a plain delay, and an interrupt restores the flag and returns false at once.
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            device();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
