/*
 * Collects every SDK log item as one text line in the shared lines list, and prints it too while
 * print is true. find returns the lines that contain a given text. listen empties lines first, so
 * after each app start find sees only that app's log.
 */
package ir.tapsell.mediation.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ir.tapsell.mediation.core.internal.log.Tag;
import ir.tapsell.mediation.core.internal.log.Tlog;

/**
 * The host app's view of the SDK's log: it listens from app start (Tlog.addLogListener), keeps
 * each item and, when printing is on, prints it.
 */
public final class HostLog {
    public static final List<String> lines = new ArrayList<>();
    /**
     * Volatile, because the test thread sets it and the threads the SDK logs from read it.
     */
    public static volatile boolean print = false;

    private HostLog() {
    }

    static void listen() {
        synchronized (lines) {
            lines.clear();
        }
        Tlog.INSTANCE.addLogListener((String message, Set<Tag> tags, String level, Throwable error,
                String logcatLevel, Map<String, ?> data) -> {
            // A line is the level, the tags, the message, then the data map if it is non-empty and
            // the error in parentheses if there is one.
            String line = level + " " + tags + " " + message + (data.isEmpty() ? "" : " " + data)
                    + (error == null ? "" : " (" + error + ")");
            // lines is a plain ArrayList written from the SDK's threads, so every read and write
            // holds its lock.
            synchronized (lines) {
                lines.add(line);
            }
            if (print) {
                System.out.println("[sdk] " + line);
            }
            // The listener is a Kotlin function type, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The logged lines that contain the text. */
    public static List<String> find(String text) {
        List<String> found = new ArrayList<>();
        synchronized (lines) {
            for (String line : lines) {
                if (line.contains(text)) {
                    found.add(line);
                }
            }
        }
        return found;
    }
}
