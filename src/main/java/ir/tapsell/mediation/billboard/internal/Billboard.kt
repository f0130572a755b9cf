/*
 * All five dependencies come from the billboard component's shared instances. The event store and
 * the notifier here are therefore the same objects the rest of the module uses.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import javax.inject.Inject

/**
 * Turns the ads' impressions, failures, clicks and closures ([eventNotifier]) into events kept in
 * [eventStore]; [eventRelay] fires on each new event, and its debounced output schedules the
 * poster task.
 */
internal class Billboard @Inject constructor(
    val config: ConfigStore,
    val eventStore: EventStore,
    val eventNotifier: AdStateNotifier,
    val taskScheduler: TaskScheduler,
    val registry: AbstractOnboardAdsHolder,
) {
    /**
     * Carries Unit, so subscribers learn only that an event arrived, not which one.
     */
    val eventRelay = PublishRelay<Unit>()
}
