/*
 * Wires an ad's callbacks to the events that fire them. dispatch wraps each failure, impression,
 * click and closure callback in its matching scheduler and attaches it to a per-ad entry of
 * elementStore keyed by ad id. Custom callbacks go instead to timingScheduler, to run at their
 * trigger time. The companion functions either run a callback through cpuExecutor or register it
 * with taskScheduler as a named task.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.AdElementStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.ActivityLifecycle
import ir.tapsell.mediation.billboard.internal.CallbackCallerTaskOptions
import ir.tapsell.mediation.billboard.internal.ClickCallbackScheduler
import ir.tapsell.mediation.billboard.internal.ClosureCallbackScheduler
import ir.tapsell.mediation.billboard.internal.FailureCallbackScheduler
import ir.tapsell.mediation.billboard.internal.GenericCallbackRunner
import ir.tapsell.mediation.billboard.internal.ImpressionCallbackScheduler
import ir.tapsell.mediation.billboard.internal.KeyMatchedAction
import ir.tapsell.mediation.billboard.internal.KeyMatchedFailureAction
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class CallbackDispatcher(
    val stateNotifier: AdStateNotifier,
    private val elementStore: AdElementStore,
    val onboardAdsHolder: AbstractOnboardAdsHolder,
    private val timingScheduler: TriggerScheduler,
    private val taskScheduler: TaskScheduler,
) {

    fun dispatch(ad: Ad) {
        // Each callback is handled by its type: the four event types go to the elementStore
        // collection for that event (show failure, appear, click, disappear), looked up through
        // fetchOrCreate with ad.id and given a KeyMatchedAction built from callback.tag and the
        // scheduler.
        ad.callbacks.forEach { callback ->
            when (callback) {
                is Callback.Failure -> {
                    val callerScheduler = FailureCallbackScheduler(this@CallbackDispatcher, ad, callback)

                    fetchOrCreate(elementStore.showFailureRelays, ad.id)
                        .justDo(KeyMatchedFailureAction(callback.tag, callerScheduler))
                }
                is Callback.Impression -> {
                    val callerScheduler = ImpressionCallbackScheduler(this@CallbackDispatcher, ad, callback)

                    fetchOrCreate(elementStore.appearRelays, ad.id)
                        .justDo(KeyMatchedAction(callback.tag, callerScheduler))
                }
                is Callback.Click -> {
                    val callerScheduler = ClickCallbackScheduler(this@CallbackDispatcher, ad, callback)

                    fetchOrCreate(elementStore.clickListeners, ad.id)
                        .justDo(KeyMatchedAction(callback.tag, callerScheduler))
                }
                is Callback.Closure -> {
                    val callerScheduler = ClosureCallbackScheduler(this@CallbackDispatcher, ad, callback)

                    fetchOrCreate(elementStore.disappearRelays, ad.id)
                        .justDo(KeyMatchedAction(callback.tag, callerScheduler))
                }
                is Callback.Custom -> {
                    // Custom callbacks skip elementStore: they are scheduled against
                    // ActivityLifecycle at callback.triggerTime and then go through
                    // runGenericCallback.
                    timingScheduler.schedule(
                        callback.triggerTime,
                        ad.id,
                        ActivityLifecycle,
                    ) {
                        runGenericCallback(this, ad, callback)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Wraps the dispatcher, ad and callback in a GenericCallbackRunner and submits it to
         * cpuExecutor.
         */
        fun runGenericCallback(
            dispatcher: CallbackDispatcher,
            ad: Ad,
            callback: Callback,
        ) {
            cpuExecutor(
                GenericCallbackRunner(
                    dispatcher,
                    ad,
                    callback,
                )
            )
        }

        /**
         * Being in the companion lets this reach the private taskScheduler of whichever dispatcher
         * is passed in. The task name joins id and tag with a tilde, so ad "a1" with tag "click"
         * gives "a1~click"; tryCount sets the task options, and the url and report values travel
         * as task data.
         */
        fun scheduleCallbackTask(dispatcher: CallbackDispatcher, id: String, callback: Callback) {
            dispatcher.taskScheduler.scheduleTask(
                CallbackCallerTaskOptions(callback.tryCount),
                "$id~${callback.tag}",
                taskDataOf(
                    "input-data-ad-id" to id,
                    "input-data-tag" to callback.tag,
                    "input-data-url" to callback.url,
                    "input-data-failure-report" to callback.failureReport,
                    "input-data-success-report" to callback.successReport,
                ),
            )
        }
    }
}
