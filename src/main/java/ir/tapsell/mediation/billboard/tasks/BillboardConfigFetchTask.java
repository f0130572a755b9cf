/*
 * Background work task that looks up the billboard dependency component and, when it is present,
 * has its config provider fetch configuration using the given coroutine continuation. When the
 * component is absent, it reports an error and returns null.
 */
package ir.tapsell.mediation.billboard.tasks;

import android.content.Context;

import androidx.work.WorkerParameters;

import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

import errors.ErrorReporter;

public final class BillboardConfigFetchTask extends CoroutineTapsellTask {

    private static final String TASK_NAME = "BillboardConfigFetch";

    public BillboardConfigFetchTask(@NotNull Context context, @NotNull WorkerParameters params) {
        super(TASK_NAME, context, params);
    }

    @Override
    public final Object perform(Continuation continuation) {
        BillboardComponent component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        if (component != null) {
            // The provider's return value is passed straight back, so whether the task suspends or
            // completes is decided by fetchConfig.
            return component.configProvider().fetchConfig(continuation);
        }
        ErrorReporter.report("Error trying to retrieve billboard instance in config fetch task");
        return null;
    }

}
