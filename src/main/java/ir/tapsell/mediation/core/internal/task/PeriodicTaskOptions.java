/*
 * Options for repeating work: subclasses must supply the repeat interval and the flex window, and
 * the default policy, KEEP, leaves existing periodic work with the same name in place.
 */
package ir.tapsell.mediation.core.internal.task;

import ir.tapsell.mediation.core.utils.common.Time;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.work.ExistingPeriodicWorkPolicy;

public abstract class PeriodicTaskOptions extends TaskOptions {

    @Nullable
    public ExistingPeriodicWorkPolicy existingWorkPolicy() {  return ExistingPeriodicWorkPolicy.KEEP; }

    @NotNull
    public abstract Time repeatInterval();

    @NotNull
    public abstract Time flexibilityTime();
}
