/*
 * Options for one-off work whose default policy, APPEND, adds new work after existing unique work
 * of the same name.
 */
package ir.tapsell.mediation.core.internal.task;

import org.jetbrains.annotations.Nullable;

import androidx.work.ExistingWorkPolicy;

public abstract class OneTimeTaskOptions extends TaskOptions {

    @Nullable
    public ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.APPEND;
    }
}
