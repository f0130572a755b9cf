/*
 * Describes one kind of task in the values TaskScheduler needs to build a WorkManager request.
 * Subclasses supply each value, and TaskScheduler also copies maxAttemptsCount into the task's
 * input data.
 */
package ir.tapsell.mediation.core.internal.task;

import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.utils.common.Time;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * How TaskScheduler runs a task: its worker class, its unique id, the network it needs, the
 * backoff between retries and the number of attempts before it fails.
 */
public abstract class TaskOptions {
    @NotNull
    public abstract KClass<? extends ListenableWorker> task();

    /**
     * The base of the unique work name. When a key is given, TaskScheduler appends it after a
     * hyphen.
     */
    @NotNull
    public abstract String taskId();

    @NotNull
    public abstract NetworkType networkType();

    @NotNull
    public abstract BackoffPolicy backoffPolicy();

    /**
     * Handed to WorkManager in milliseconds as the first backoff delay.
     */
    @NotNull
    public abstract Time backoffDelay();

    /**
     * -1 means no limit.
     */
    public abstract int maxAttemptsCount();
}
