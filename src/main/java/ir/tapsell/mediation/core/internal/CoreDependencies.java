/*
 * Holds the scheduler, config, lifecycle and user-id provider that core code needs, as final
 * references fixed when the object is built.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.user.UserIdProvider;

public final class CoreDependencies {
    public final TaskScheduler taskScheduler;
    public final CoreConfig config;
    public final CoreLifecycle lifecycle;
    public final UserIdProvider userIdProvider;

    public CoreDependencies(TaskScheduler taskScheduler, CoreConfig config, CoreLifecycle lifecycle,
            UserIdProvider userIdProvider) {
        this.taskScheduler = taskScheduler;
        this.config = config;
        this.lifecycle = lifecycle;
        this.userIdProvider = userIdProvider;
    }
}
