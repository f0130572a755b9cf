/*
 * A holder built once by the session component. It keeps what session tracking needs: the
 * lifecycle notifier, the session counter, the stored activity flow, the task scheduler and the
 * core config. It also exposes three relays on which flow updates, session starts and session ends
 * are published.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

/**
 * The user's session: its activity flow (stored), its id and number, and its events: the flow
 * updated (true on a resume, false on a pause), a session started, a session ended.
 */
internal class SessionProvider(
    val lifecycleNotifier: AppLifecycleNotifier,
    val sessionCounter: SessionCounter,
    val activityFlow: PersistedList<SessionActivity>,
    val taskScheduler: TaskScheduler,
    val config: CoreConfig,
) {
    val sessionFlowUpdated = PublishRelay<Boolean>()
    val sessionStarted = PublishRelay<SessionStart>()
    val sessionEndRelay = PublishRelay<SessionStop>()
}
