/*
 * Four independent startup gates, each a LifecycleState: post-init, WorkManager init, user-id
 * availability and config fetch. Producers mark a stage done through the completing methods, and
 * consumers hand callbacks to the matching wait method. Only post-init and user-id expose a
 * completion query. Each gate has its own state, so completing one does nothing to the others.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.LifecycleState;
import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CoreLifecycle {

    @NotNull
    private final LifecycleState postInitState = new LifecycleState();

    @NotNull
    private final LifecycleState workManagerInitState = new LifecycleState();

    @NotNull
    private final LifecycleState userIdAvailabilityState = new LifecycleState();

    @NotNull
    private final LifecycleState configFetchState = new LifecycleState();

    @Inject
    public CoreLifecycle() {
    }

    /**
     * Completes the config-fetch gate; callbacks given to waitForConfigFetchResult are tied to
     * this call.
     */
    public final void configFetchResultCompleted() {
        configFetchState.complete();
    }

    public final boolean isPostInitComplete() {
        return postInitState.isCompleted();
    }

    public final boolean isUserIdAvailable() {
        return userIdAvailabilityState.isCompleted();
    }

    public final void postInitComplete() {
        postInitState.complete();
    }

    public final void userIdAvailable() {
        userIdAvailabilityState.complete();
    }

    /**
     * Passes the callback to that gate's LifecycleState.wait; the other three wait methods work
     * the same way on their own gates.
     */
    public final void waitForConfigFetchResult(@NotNull Function0<Unit> waitFor) {
        configFetchState.wait(waitFor);
    }

    public final void waitForPostInit(@NotNull Function0<Unit> waitFor) {
        postInitState.wait(waitFor);
    }

    public final void waitForUserIdAvailability(@NotNull Function0<Unit> waitFor) {
        userIdAvailabilityState.wait(waitFor);
    }

    public final void waitForWorkManagerInit(@NotNull Function0<Unit> waitFor) {
        workManagerInitState.wait(waitFor);
    }

    /**
     * Completes the WorkManager gate, which has no query method, so it can only be observed
     * through waitForWorkManagerInit.
     */
    public final void workManagerInitialized() {
        workManagerInitState.complete();
    }
}
