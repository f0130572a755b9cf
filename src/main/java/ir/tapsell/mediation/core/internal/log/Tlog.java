package ir.tapsell.mediation.core.internal.log;

import functions.SixArgFunction;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class Tlog extends TapsellLogger {
    @NotNull
    public static final Tlog INSTANCE = new Tlog();

    private Tlog() {
    }

    public final void addLogListener(@NotNull
                                     SixArgFunction<? super String, ? super Set<Tag>, ? super String, ?
                                             super Throwable, ? super String, ? super Map<String, ?>,
                                             Unit> onLog) {
        // Flattens each item into plain values so a listener never depends on LogItem; both levels
        // pass as enum names, and a missing logcat level passes as null.
        addHandler(log -> onLog.invoke(
                log.getMessage(),
                log.getTags(),
                log.getLevel().name(),
                log.getThrowable(),
                log.getLogCatLevel() != null ? log.getLogCatLevel().name() : null,
                log.getLogData()
        ));
    }
}
