/*
 * Turns Activity pause and resume calls into two streams of activity simple class names. Each call
 * pushes the name into its own relay, and subscribers get those relays through onActivityPaused
 * and onActivityResumed.
 */
package ir.tapsell.mediation.session.lifecycle;

import android.app.Activity;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;
import ir.tapsell.mediation.core.utils.common.rx.Relay;
import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class AppLifecycleNotifier {
    public final BehaviorRelay pausedRelay = new BehaviorRelay();
    public final BehaviorRelay resumedRelay = new BehaviorRelay();

    @Inject
    public AppLifecycleNotifier() {
    }


    public final void activityPaused(@NotNull Activity activity) {
        // Only the simple class name is sent, so two activity classes with the same simple name in
        // different packages cannot be told apart.
        pausedRelay.accept(activity.getClass().getSimpleName());
    }


    public final void activityResumed(@NotNull Activity activity) {
        resumedRelay.accept(activity.getClass().getSimpleName());
    }

    @NotNull
    public final Relay<String> onActivityPaused() {
        return pausedRelay;
    }

    @NotNull
    public final Relay<String> onActivityResumed() {
        return resumedRelay;
    }
}
