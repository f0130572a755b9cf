/*
 * Drives the Sentry and session parts of the SDK for TapsellHost's commands. report and
 * sentryReport each cause an envelope to be posted, and both end in printEnvelope, which polls the
 * server's received envelopes for a body holding the given text. session and sessionEnd fetch the
 * SessionProvider out of SessionComponent. session subscribes once to the provider's start and end
 * streams, then resumes and pauses activities so they show up in its activity flow.
 */
package ir.tapsell.mediation.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.rx.RxUtilsKt;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.sentry.internal.DaggerSentryComponent;
import ir.tapsell.mediation.session.di.SessionComponent;
import ir.tapsell.mediation.session.internal.DaggerSessionComponent;
import ir.tapsell.mediation.session.internal.SessionProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** The host's commands for the Sentry and session jobs. */
final class SessionJobs {
    private SessionJobs() {
    }

    /** The host app's activities, by the names the session command takes. */
    public static class MainActivity extends Activity {
    }

    /**
     * Any visit name other than "shop" maps to MainActivity, so the two classes give the flow two
     * distinct entries.
     */
    public static class ShopActivity extends Activity {
    }

    /** Logs an SDK error with a cause, then waits for its envelope on the stand-in server. */
    static void report(StandInServer server, String message) {
        // The same message text is what printEnvelope then looks for in the envelope bodies.
        Tlog.INSTANCE.error_Op7Jot0("Host", message,
                new IllegalStateException("host failure", new IOException("host cause")));
        printEnvelope(server, message);
    }

    /**
     * Lets the device's clock run for one report interval, so that the periodic Sentry Report
     * (scheduled at start) comes due, then waits for it on the stand-in server.
     */
    static void sentryReport(StandInServer server) {
        SentryComponent sentry = TapsellInternals.INSTANCE.getComponent(SentryComponent.class);
        // The interval is taken from the component's own config. Idling the looper by exactly that
        // much advances its clock to the scheduled report without any real waiting.
        long interval = ((DaggerSentryComponent) sentry).getConfig().getReportInterval().toMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        printEnvelope(server, "Sentry Report");
    }

    private static void printEnvelope(StandInServer server, String text) {
        // A one-element array lets the lambda hand back its result. In each poll the last matching
        // envelope in the received list wins, and the wait stops at the first poll that finds one,
        // up to 30 s.
        StandInServer.Request[] found = {null};
        TapsellHost.waitFor(() -> {
            for (StandInServer.Request r : server.received("/api/.*/envelope/")) {
                if (r.body.contains(text)) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        }, Duration.ofSeconds(30));
        System.out.println("[host] envelope: " + (found[0] == null ? "none" : found[0].path + "?" + found[0].query));
        if (found[0] != null) {
            for (String line : found[0].body.split("\n")) {
                System.out.println("[host]   " + line);
            }
        }
    }

    static SessionProvider provider() {
        SessionComponent component = TapsellInternals.INSTANCE.getComponent(SessionComponent.class);
        return ((DaggerSessionComponent) component).getSessionProviderProvider().get();
    }

    /**
     * This flag is set by the first session command, so later commands don't subscribe again and
     * print every start and end twice.
     */
    private static boolean listening;

    /** Shows activities in turn, "main:MS,shop:MS": each is resumed, kept MS ms, and paused. */
    static void session(String visits) throws InterruptedException {
        SessionProvider provider = provider();
        if (!listening) {
            listening = true;
            RxUtilsKt.justDo(provider.getSessionStarted(), start -> {
                System.out.println("[host] session started: " + start);
                return kotlin.Unit.INSTANCE;
            });
            RxUtilsKt.justDo(provider.getSessionEndRelay(), stop -> {
                System.out.println("[host] session ended: " + stop);
                return kotlin.Unit.INSTANCE;
            });
        }
        for (String visit : visits.split(",")) {
            String[] nameAndTime = visit.split(":");
            // Each visit is "name:MS"; a visit without ":MS" stays 1000 ms.
            Class<? extends Activity> activity = nameAndTime[0].equals("shop") ? ShopActivity.class : MainActivity.class;
            // setup brings the activity to resumed. The sleep is real time, not looper time, and
            // the activity is paused afterwards but never stopped or destroyed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity).setup();
            Thread.sleep(Long.parseLong(nameAndTime.length > 1 ? nameAndTime[1] : "1000"));
            controller.pause();
        }
        List<?> flow = provider.getActivityFlow();
        System.out.println("[host] session " + provider.getSessionCounter().getSessionId() + " number "
                + provider.getSessionCounter().getSessionNumber() + " flow: " + flow);
    }

    /** Lets the device's clock run until the session-end task has ended the session. */
    static void sessionEnd() {
        SessionProvider provider = provider();
        // waitFor advances the looper's clock 10 ms per round while polling isNewSession. The
        // session-end task can therefore come due within the 30 s limit.
        boolean ended = TapsellHost.waitFor(() -> provider.getSessionCounter().isNewSession(), Duration.ofSeconds(30));
        System.out.println("[host] session ended: " + ended + " flow: " + provider.getActivityFlow());
    }
}
