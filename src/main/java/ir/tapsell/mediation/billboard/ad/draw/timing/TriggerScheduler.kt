/*
 * Turns a TriggerTime into a timed run of a Runnable for one ad. schedule decides when to start:
 * element triggers attach handlers to the ad's appear, disappear or click entries in elementStore,
 * video triggers wait on the matching video element's lifecycle, and exact triggers start at once.
 * Every path except video start ends in scheduleTask. scheduleTask replaces any task with the same
 * id in taskScheduler, posts a PostCancelAction after the delay, and registers cancel, pause and
 * resume actions for the chosen scope. The trigger id is the task key that all of these actions
 * share.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.element.AdElementStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.ActivityLifecycle
import ir.tapsell.mediation.billboard.internal.CancelItemAction
import ir.tapsell.mediation.billboard.internal.CancelPendingItemAction
import ir.tapsell.mediation.billboard.internal.CancelTimingAction
import ir.tapsell.mediation.billboard.internal.CancelScheduledItemAction
import ir.tapsell.mediation.billboard.internal.DispatchTriggerAction
import ir.tapsell.mediation.billboard.internal.DisplayScope
import ir.tapsell.mediation.billboard.internal.KeyMatchedAction
import ir.tapsell.mediation.billboard.internal.KeyMatchedResumeAction
import ir.tapsell.mediation.billboard.internal.KeyMatchedOnEventAction
import ir.tapsell.mediation.billboard.internal.KeyMatchedTimingAction
import ir.tapsell.mediation.billboard.internal.PageLifecycle
import ir.tapsell.mediation.billboard.internal.PauseItemAction
import ir.tapsell.mediation.billboard.internal.PausePendingItemAction
import ir.tapsell.mediation.billboard.internal.PauseScheduledItemAction
import ir.tapsell.mediation.billboard.internal.PostCancelAction
import ir.tapsell.mediation.billboard.internal.ResumePausedItemAction
import ir.tapsell.mediation.billboard.internal.ResumePendingItemAction
import ir.tapsell.mediation.billboard.internal.ResumeScheduledItemAction
import ir.tapsell.mediation.billboard.internal.ScheduledTask
import ir.tapsell.mediation.billboard.internal.TagElement
import ir.tapsell.mediation.billboard.internal.TaskSchedulerImpl
import ir.tapsell.mediation.billboard.internal.VideoPlaybackNotifier
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Keeps no state of its own: tasks live in taskScheduler.scheduledTasks under their trigger id,
 * and each registered action receives this scheduler plus that id.
 */
internal class TriggerScheduler(
        val stateNotifier: AdStateNotifier,
        val elementStore: AdElementStore,
        internal val videoRegistry: VideoPlaybackNotifier,
        val taskScheduler: TaskSchedulerImpl
) {

    /**
     * For element and video triggers nothing is timed yet; scheduleTask runs only when the
     * matching event arrives, so if the event never happens the runnable never runs.
     */
    fun schedule(
            time: TriggerTime,
            adId: String,
            scope: DisplayScope,
            runnable: Runnable
    ) {
        when (time) {
            is TriggerTime.ElementRelative -> {
                // Schedule once the tagged element reaches the given state
                when (time.state) {
                    TriggerTime.ElementRelative.State.APPEAR -> {
                        // The delay counts from when this handler calls scheduleTask, e.g. a 500
                        // ms delay runs the runnable 500 ms after the matched appear event.
                        val onAppear = KeyMatchedAction(time.elementTag) {
                            scheduleTask(time.id, scope, adId, time.delay, runnable)
                        }
                        fetchOrCreate(elementStore.appearRelays, adId)
                                .justDo { onAppear(it) }
                    }
                    // Same as the appear case except that the callback is wrapped in
                    // KeyMatchedTimingAction instead of KeyMatchedAction.
                    TriggerTime.ElementRelative.State.DISAPPEAR -> {
                        val onDisappear = KeyMatchedTimingAction(time.elementTag) {
                            scheduleTask(time.id, scope, adId, time.delay, runnable)
                        }
                        fetchOrCreate(elementStore.disappearRelays, adId)
                                .justDo { onDisappear(it) }
                    }
                    TriggerTime.ElementRelative.State.CLICK -> {
                        val onClick = KeyMatchedAction(time.elementTag) {
                            scheduleTask(time.id, scope, adId, time.delay, runnable)
                        }
                        fetchOrCreate(elementStore.clickListeners, adId)
                                .justDo { onClick(it) }
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                // If the ad has no registered videos, or none has videoTag, the chain yields null
                // and the trigger is dropped without scheduling anything.
                videoRegistry.adIds[adId]
                        ?.firstOrNull { it.tag == time.videoTag }
                        ?.let { element ->
                            element.lifecycleState2.wait(DispatchTriggerAction(time.position, element) {
                                // Complete goes through scheduleTask, so its delay and scope
                                // apply; Start calls runnable directly inside the dispatch, with
                                // no task id or scope hooks involved.
                                if (time.position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
                                    scheduleTask(time.id, scope, adId, time.position.delay, runnable)
                                } else {
                                    runnable.run()
                                }
                            })
                        }
            }
            is TriggerTime.Exact -> scheduleTask(time.id, scope, adId, time.delay, runnable)
        }
    }

    /**
     * Can run again for the same taskId, e.g. when an element appears twice; the earlier task is
     * cancelled first, so the new one replaces it.
     */
    fun scheduleTask(
            taskId: String,
            scope: DisplayScope,
            adId: String,
            delay: Time,
            runnable: Runnable
    ) {
        // Schedule the actual timed task
        taskScheduler.cancelTask(taskId)
        taskScheduler.scheduledTasks[taskId] = ScheduledTask(
                runnable,
                now(),
                delay
        )
        // The action gets taskId instead of the runnable, so it works through the scheduledTasks
        // entry that holds that id when the delay ends.
        taskScheduler.scheduler.schedule(delay, PostCancelAction(taskScheduler, taskId))

        // Setup various stop scopes

        // Fully activity lifecycle dependant
        // Pause on pause, resume on resume, cancel on destroy
        if (scope == ActivityLifecycle) {
            // ActivityLifecycle and PageLifecycle are compared with ==, while TagElement is
            // matched by type because each instance carries its own tag; any other scope gets no
            // lifecycle hooks.
            stateNotifier.onDestroy(adId, CancelTimingAction(this, taskId))
            stateNotifier.onPause(adId, PauseItemAction(this, taskId))
            stateNotifier.onResume(adId, ResumePausedItemAction(this, taskId))
        }

        // Page lifecycle dependant
        // Cancel on destroy or page dismiss, pause and resume with the page
        else if (scope == PageLifecycle) {
            // Destroy and page dismiss both lead to cancellation through different actions, and
            // pause and resume follow the page instead of the activity.
            stateNotifier.onDestroy(adId, CancelScheduledItemAction(this, taskId))
            stateNotifier.onPageDismiss(adId, CancelPendingItemAction(this, taskId))
            stateNotifier.onPagePause(adId, PausePendingItemAction(this, taskId))
            stateNotifier.onPageResume(adId, ResumePendingItemAction(this, taskId))
        }

        // Tied to the tagged element: cancel, pause and resume on its element events
        else if (scope is TagElement) {
            val tag = scope.tag
            // All three hooks use this ad's relays with the scope's tag: the destroy relay
            // cancels, the pause relay pauses and the active relay resumes.
            val cancelAction = KeyMatchedAction(tag, CancelItemAction(this, taskId))
            fetchOrCreate(elementStore.destroyRelays, adId)
                    .justDo { cancelAction(it) }
            val pauseAction = KeyMatchedOnEventAction(tag, PauseScheduledItemAction(this, taskId))
            fetchOrCreate(elementStore.pauseRelays, adId)
                    .justDo { pauseAction(it) }
            val resumeAction = KeyMatchedResumeAction(tag, ResumeScheduledItemAction(this, taskId))
            fetchOrCreate(elementStore.activeRelays, adId)
                    .justDo { resumeAction(it) }
        }
    }
}
