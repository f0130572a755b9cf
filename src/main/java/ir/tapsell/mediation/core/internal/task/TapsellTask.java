/*
 * Contract for a background task that exposes its name and WorkManager worker parameters, and
 * declares the input-data keys for the task name and the maximum attempt count.
 */
package ir.tapsell.mediation.core.internal.task;

import androidx.work.WorkerParameters;

import ir.tapsell.mediation.core.internal.TapsellTaskCompanion;

import org.jetbrains.annotations.NotNull;

public interface TapsellTask {

    @NotNull
    String DATA_MAX_ATTEMPTS_COUNT = "%max_attempts_count";

    @NotNull
    String DATA_TASK_NAME = "%task_name";

    @NotNull
    TapsellTaskCompanion Companion = TapsellTaskCompanion.INSTANCE;

    @NotNull
    String getTaskName();

    @NotNull
    WorkerParameters getWorkerParams();
}
