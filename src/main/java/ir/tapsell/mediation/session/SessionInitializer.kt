/*
 * Sets up session tracking by building the session Dagger component from the registered Core and
 * Sentry components and hooking an activity lifecycle listener onto the Application. Inside
 * cpuExecutor it subscribes to resume and pause events. Resumes set appState.isResumed and add or
 * refresh entries in activityFlow, starting a new session id and number when needed. Pauses go to
 * SessionActivityEndHandler. sessionFlowUpdated links them: true cancels the pending session-end
 * task, and false schedules it through SessionEndScheduler. The Sentry data provider is registered
 * last.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import dagger.internal.Preconditions
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.ActivityLifecycleListener
import ir.tapsell.mediation.session.internal.AppState
import ir.tapsell.mediation.session.internal.DaggerSessionComponent
import ir.tapsell.mediation.session.internal.LOG_TAG_SESSION_FLOW
import ir.tapsell.mediation.session.internal.SessionActivityEndHandler
import ir.tapsell.mediation.session.internal.SessionEndScheduler
import ir.tapsell.mediation.session.internal.SessionEndTaskId
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.internal.SessionCountDataProvider
import ir.tapsell.mediation.session.internal.SessionStart

internal class SessionInitializer : TapsellComponentInitializer() {
    /**
     * All four lateinit fields are assigned in initialize before the executor block reads them.
     * Reading one before initialize runs throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleListener: ActivityLifecycleListener
    lateinit var appState: AppState
    lateinit var sessionProvider: SessionProvider
    lateinit var sentryDataProvider: SessionCountDataProvider

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // The Core component must already be registered, so this initializer has to run after
        // Core's. Otherwise initialization stops with ComponentNotAvailableException.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")

        // Sentry is required in the same way, because the session count data provider is attached
        // to its sentry instance.
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
                ?: throw ComponentNotAvailableException("Sentry")

        // These calls repeat the checks a generated Dagger builder would make. The elvis throws
        // above already guarantee both values are non-null.
        val coreDependency = Preconditions.checkNotNull(coreComponent)
        val sentryDependency = Preconditions.checkNotNull(sentryComponent)
        Preconditions.checkBuilderRequirement(coreDependency, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(sentryDependency, SentryComponent::class.java)
        // The component is built directly from its two dependencies, with no builder.
        val component = DaggerSessionComponent(coreDependency, sentryDependency)

        // The resumed and paused handlers reach the notifier through this listener, so lifecycle
        // callbacks feed the same notifier that appState and sessionProvider subscribe to below.
        lifecycleListener = ActivityLifecycleListener(component.lifecycleNotifierProvider.get())
        appState = component.appStateProvider.get()
        sessionProvider = component.sessionProviderProvider.get()
        sentryDataProvider = SessionCountDataProvider(
                component.sessionCounterProvider.get(),
                Preconditions.checkNotNullFromComponent(sentryDependency.sentry())
        )

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                lifecycleListener
        )

        // Registering under "Session" lets other components fetch SessionComponent through
        // TapsellInternals.getComponent.
        TapsellInternals.registerComponent("Session", SessionComponent::class.java, component)

        cpuExecutor {
            // isResumed follows the latest lifecycle event: true after any resume, false after any
            // pause.
            appState.lifecycleNotifier.onActivityResumed().justDo {
                appState.isResumed = true
            }

            appState.lifecycleNotifier.onActivityPaused().justDo {
                appState.isResumed = false
            }

            // A false update means the flow ended on a pause or pause error, so
            // SessionEndScheduler schedules the session end.
            sessionProvider.sessionFlowUpdated.filter {
                return@filter !it
            }.justDo(SessionEndScheduler(sessionProvider))

            // A true update comes after a resume, even one that failed. Cancelling
            // SessionEndTaskId.TASK_ID keeps the current session going when the user returns
            // before the scheduled end runs.
            sessionProvider.sessionFlowUpdated.filter {
                return@filter it
            }.justDo {
                sessionProvider.taskScheduler.cancelTask(SessionEndTaskId.TASK_ID)
            }

            // The onError path still emits true, so a failed resume update cancels any pending
            // session end instead of letting it fire.
            sessionProvider.lifecycleNotifier.onActivityResumed().subscribe(
                    onError = {
                        Tlog.error(
                                LOG_TAG_SESSION_FLOW,
                                "Error trying to update session flow on activity resume",
                                it,
                                "Session Id" to sessionProvider.sessionCounter.sessionId,
                                "Session Num" to sessionProvider.sessionCounter.sessionNumber
                        )
                        sessionProvider.sessionFlowUpdated.accept(true)
                    },
                    onNext = {
                        when {
                            // An empty flow means no activity is recorded yet. The resumed
                            // activity becomes the first entry, and a session start is announced.
                            sessionProvider.activityFlow.isEmpty() -> {
                                // First activity was started
                                val newActivity = SessionActivity(
                                        startTime = now(),
                                        originalStartTime = now(),
                                        duration = 0L,
                                        name = it
                                )
                                sessionProvider.activityFlow.add(newActivity)
                                Tlog.trace(
                                        LOG_TAG_SESSION_FLOW,
                                        "Added a new activity to session",
                                        "Session" to sessionProvider.activityFlow
                                )

                                // knowing this is a brand new session, we should generate
                                // new id
                                with(sessionProvider.sessionCounter) {
                                    // Only a pending new session gets a fresh id and number. The
                                    // stored number defaults to -1, so the first session ever
                                    // becomes 0, the next 1, and so on. The flag is cleared so
                                    // later empty-flow resumes reuse the same id.
                                    if (isNewSession) {
                                        sessionId = IdGenerator.generateId()
                                        sessionNumber++
                                        isNewSession = false
                                    }
                                    // This runs on every empty-flow resume, even when isNewSession
                                    // was already false, so the current id and number can be
                                    // announced more than once.
                                    sessionProvider.sessionStarted.accept(
                                            SessionStart(
                                                    sessionId = sessionId,
                                                    sessionNum = sessionNumber
                                            )
                                    )
                                }
                            }
                            // When a different screen resumes, a new entry is appended. For
                            // example, A then B gives two entries, and A again gives a third,
                            // because only the last entry is compared.
                            sessionProvider.activityFlow.last().name != it -> {
                                // Different activity was started
                                val newActivity = SessionActivity(
                                        startTime = now(),
                                        originalStartTime = now(),
                                        duration = 0L,
                                        name = it
                                )
                                sessionProvider.activityFlow.add(newActivity)
                                Tlog.trace(
                                        LOG_TAG_SESSION_FLOW,
                                        "Added a new activity to session",
                                        "Session" to sessionProvider.activityFlow
                                )
                            }
                            // When the same screen resumes again (A paused, then A resumed), no
                            // new entry is added; the existing one is reused.
                            sessionProvider.activityFlow.last().name == it -> {
                                // session re-resumed
                                val oldActivity = sessionProvider.activityFlow.last()
                                // Only startTime moves. originalStartTime and the recorded
                                // duration stay as they were, and save() persists the new start.
                                oldActivity.startTime = now()
                                // save new startTime
                                sessionProvider.activityFlow.save()
                            }
                        }
                        Tlog.trace(
                                LOG_TAG_SESSION_FLOW,
                                "SessionFlow was updated due to activity resume",
                                "Session Id" to sessionProvider.sessionCounter.sessionId,
                                "Session Num" to sessionProvider.sessionCounter.sessionNumber,
                                "Last Activity" to sessionProvider.activityFlow.last()
                        )
                        sessionProvider.sessionFlowUpdated.accept(true)
                    }
            )

            // On error, any SessionException arguments are spread into the log as extra key-value
            // pairs. false is still emitted so the session end gets scheduled.
            sessionProvider.lifecycleNotifier.onActivityPaused().subscribe(
                    onError = {
                        Tlog.error(
                                LOG_TAG_SESSION_FLOW,
                                "Error trying to update activity duration in sessionFlow",
                                it,
                                "Session Id" to sessionProvider.sessionCounter.sessionId,
                                "Session Num" to sessionProvider.sessionCounter.sessionNumber,
                                *((it as? SessionException)?.arguments?.toList() ?: emptyList())
                                        .toTypedArray()
                        )
                        sessionProvider.sessionFlowUpdated.accept(false)
                    },
                    onNext = SessionActivityEndHandler(sessionProvider)
            )

            // Register session data provider
            sentryDataProvider.sentry.registerDataProvider(sentryDataProvider)
        }
    }
}
