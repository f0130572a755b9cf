/*
 * Holds a task's time, name, action and the executor it should use, with the executor taken from
 * the shared CPU executor.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.Time;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScheduledTask {
    public Function0<Unit> action;
    public final TapsellExecutor executor;
    public String name;
    public final Time time;

    public ScheduledTask(Time time) {
        ExecutorService service = ExecutorsKt.cpuExecutor();
        // The cast means construction throws ClassCastException if cpuExecutor does not return a
        // TapsellExecutor.
        TapsellExecutor executor = (TapsellExecutor) service;
        this.time = time;
        // action and name are public and mutable; they start as null and empty and are filled
        // after construction.
        this.action = null;
        this.executor = executor;
        this.name = "";
    }
}
