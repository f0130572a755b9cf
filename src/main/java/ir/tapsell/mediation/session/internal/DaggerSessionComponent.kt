/*
 * Builds the session graph by hand on top of the core and Sentry components. Each provider is
 * wrapped in DoubleCheck, so its object is made lazily on the first get() and the same instance is
 * returned after that, from any thread. AppState and SessionProvider therefore hold the very
 * notifier that appLifecycleNotifier() returns.
 */
package ir.tapsell.mediation.session.internal

import dagger.internal.DoubleCheck
import dagger.internal.Provider
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

/** The session component's graph, on the core and Sentry components: one instance of each class. */
internal class DaggerSessionComponent(core: CoreComponent, sentry: SentryComponent) : SessionComponent {
    val lifecycleNotifierProvider: Provider<AppLifecycleNotifier> =
        DoubleCheck.provider<AppLifecycleNotifier>(Provider { AppLifecycleNotifier() })
    val appStateProvider: Provider<AppState> =
        DoubleCheck.provider<AppState>(Provider { AppState(lifecycleNotifierProvider.get()) })
    val sessionCounterProvider: Provider<SessionCounter> =
        DoubleCheck.provider<SessionCounter>(Provider { SessionCounter(core.tapsellStorage()) })
    /**
     * The activity flow is the stored list under the key user_session_flow, taken from core
     * storage when this provider is first asked.
     */
    val sessionProviderProvider: Provider<SessionProvider> = DoubleCheck.provider<SessionProvider>(Provider {
        SessionProvider(
            lifecycleNotifierProvider.get(),
            sessionCounterProvider.get(),
            core.tapsellStorage().createStoredList("user_session_flow", SessionActivity::class.java),
            core.taskScheduler(),
            core.tapsellConfig(),
        )
    })

    override fun appLifecycleNotifier(): AppLifecycleNotifier = lifecycleNotifierProvider.get()

    /**
     * Fills the task's fields with the shared singletons; the task has to be injected before it
     * reads them.
     */
    override fun inject(task: SessionEndDetectorTask) {
        task.sessionProvider = sessionProviderProvider.get()
        task.appState = appStateProvider.get()
    }
}
