/*
 * Routes billboard ad lifecycle events, keyed by ad id, from trigger calls to the actions
 * registered for them. Most events go through a PublishRelay: a trigger method logs and pushes the
 * id, or a ClickedAdInfo, FailedAdInfo or ProgressInfo, into its relay, and every action hooked on
 * with justDo receives it. Internal per-id maps hold listeners for single ads. For eight relays,
 * the init block hooks on a dispatcher built with this notifier, while page pause and page resume
 * skip relays and invoke those maps directly. Impressions keep one LifecycleState per id, which
 * gates repeated triggers.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.LogTag.T_SHOW
import ir.tapsell.mediation.billboard.LogTag.T_BILLBOARD
import ir.tapsell.mediation.billboard.internal.AdClickDispatcher
import ir.tapsell.mediation.billboard.internal.AdDestroyCleanup
import ir.tapsell.mediation.billboard.internal.DismissListenerDispatcher
import ir.tapsell.mediation.billboard.internal.PageDismissListenerDispatcher
import ir.tapsell.mediation.billboard.internal.AdResumeDispatcher
import ir.tapsell.mediation.billboard.internal.RewardListenerDispatcher
import ir.tapsell.mediation.billboard.internal.PauseListenerDispatcher
import ir.tapsell.mediation.billboard.internal.ProgressInfo
import ir.tapsell.mediation.billboard.internal.ProgressTick
import ir.tapsell.mediation.billboard.internal.ShowFailureListenerDispatcher
import ir.tapsell.mediation.billboard.internal.addListener
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import javax.inject.Inject

class AdStateNotifier @Inject constructor (
) {
    private val showInitRelay: PublishRelay<String> = PublishRelay()
    private val resumeRelay: PublishRelay<String> = PublishRelay()
    private val impressionRelay: PublishRelay<String> = PublishRelay()
    private val clickRelay: PublishRelay<ClickedAdInfo> = PublishRelay()
    private val pauseRelay: PublishRelay<String> = PublishRelay()
    private val destroyRelay: PublishRelay<String> = PublishRelay()
    private val rewardRelay: PublishRelay<String> = PublishRelay()
    private val pageDismissRelay: PublishRelay<String> = PublishRelay()
    /**
     * The mute toggle, show init, progress and impression relays get no action in init, so only
     * callers of the matching on* methods ever receive their values.
     */
    private val muteToggleRelay: PublishRelay<String> = PublishRelay()
    private val showFailureRelay: PublishRelay<FailedAdInfo> = PublishRelay()
    private val dismissRelay: PublishRelay<String> = PublishRelay()
    private val progressRelay: PublishRelay<ProgressInfo> = PublishRelay()
    /**
     * Per-id listener lists, keyed by ad id and kept in insertion order by linkedMapOf; they are
     * internal so other code in the module can read and change them.
     */
    internal val specificAdPauseListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdResumeListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdClickListeners: MutableMap<String, MutableList<(ClickedAdInfo) -> Unit>> = linkedMapOf()
    internal val specificAdDestroyListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdRewardListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdPageDismissListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdShowFailureListeners: MutableMap<String, MutableList<(FailedAdInfo) -> Unit>> = linkedMapOf()
    internal val specificAdDismissListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    /**
     * The page pause and page resume maps are read here only by triggerPagePause and
     * triggerPageResume, with no relay in between.
     */
    internal val specificAdPagePauseListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    internal val specificAdPageResumeListeners: MutableMap<String, MutableList<() -> Unit>> = linkedMapOf()
    /**
     * One LifecycleState per ad id, created lazily by whichever of onImpression or
     * triggerImpression runs first, so both always work on the same instance.
     */
    private val impressionStates: MutableMap<String, LifecycleState> = linkedMapOf()
    
    /**
     * Runs after the property initializers above, so every relay and map already exists when the
     * dispatchers are built; each dispatcher receives this notifier and becomes a catch-all action
     * on one relay.
     */
    init {
        onDestroy(AdDestroyCleanup(this))
        onResume(AdResumeDispatcher(this))
        onClick(AdClickDispatcher(this))
        onPause(PauseListenerDispatcher(this))
        onReward(RewardListenerDispatcher(this))
        onPageDismiss(PageDismissListenerDispatcher(this))
        onDismiss(DismissListenerDispatcher(this))
        onShowFailure(ShowFailureListenerDispatcher(this))
    }

    internal fun onShowInit(
        action: (adId: String) -> Unit
    ) {
        // Each call hooks one more action onto the relay, and this class offers no way to remove
        // it.
        showInitRelay.justDo { action(it) }
    }

    internal fun onResume(
        action: (adId: String) -> Unit
    ) {
        resumeRelay.justDo { action(it) }
    }

    /**
     * This overload takes an id, so it stores the action in the per-id map instead of hooking it
     * to the relay; the action then gets no argument.
     */
    internal fun onResume(
        id: String,
        action: () -> Unit
    ) {
        // addListener files the action under the given id.
        specificAdResumeListeners.addListener(id, action)
    }

    fun onClick(
        id: String,
        action: (ClickedAdInfo) -> Unit
    ) {
        specificAdClickListeners.addListener(id, action)
    }

    internal fun onClick(
        action: (ClickedAdInfo) -> Unit
    ) {
        clickRelay.justDo { action(it) }
    }

    internal fun onPause(
        action: (adId: String) -> Unit
    ) {
        pauseRelay.justDo { action(it) }
    }


    internal fun onPause(
        id: String,
        action: () -> Unit
    ) {
        specificAdPauseListeners.addListener(id, action)
    }

    fun onDestroy(
        id: String,
        action: () -> Unit
    ) {
        specificAdDestroyListeners.addListener(id, action)
    }

    internal fun onDestroy(
        action: (adId: String) -> Unit
    ) {
        destroyRelay.justDo { action(it) }
    }

    internal fun onReward(
        action: (adId: String) -> Unit
    ) {
        rewardRelay.justDo { action(it) }
    }

    fun onReward(
        id: String,
        action: () -> Unit
    ) {
        specificAdRewardListeners.addListener(id, action)
    }

    internal fun onPageDismiss(
        action: (adId: String) -> Unit
    ) {
        pageDismissRelay.justDo { action(it) }
    }

    internal fun onPageDismiss(
        id: String,
        action: () -> Unit
    ) {
        specificAdPageDismissListeners.addListener(id, action)
    }


    internal fun onPagePause(
        id: String,
        action: () -> Unit
    ) {
        specificAdPagePauseListeners.addListener(id, action)
    }

    internal fun onPageResume(
        id: String,
        action: () -> Unit
    ) {
        specificAdPageResumeListeners.addListener(id, action)
    }

    fun onShowFailure(
        id: String,
        action: (FailedAdInfo) -> Unit
    ) {
        specificAdShowFailureListeners.addListener(id, action)
    }

    internal fun onShowFailure(
        action: (FailedAdInfo) -> Unit
    ) {
        showFailureRelay.justDo { action(it) }
    }

    fun onDismiss(
        id: String,
        action: () -> Unit
    ) {
        specificAdDismissListeners.addListener(id, action)
    }

    internal fun onDismiss(
        action: (adId: String) -> Unit
    ) {
        dismissRelay.justDo { action(it) }
    }

    internal fun onProgressUpdate(
        action: (ProgressInfo) -> Unit
    ) {
        progressRelay.justDo { action(it) }
    }

    internal fun onMuteToggle(
        action: (adId: String) -> Unit
    ) {
        muteToggleRelay.justDo { action(it) }
    }

    /**
     * Unlike the other per-id methods, this waits on the id's LifecycleState instead of adding to
     * a map; triggerImpression completes that same state.
     */
    fun onImpression(
        id: String,
        action: () -> Unit
    ) {
        impressionStates.getOrPut(id) {
            LifecycleState()
        }.wait(action)
    }

    internal fun onImpression(
        action: (adId: String) -> Unit
    ) {
        // Actions hooked here see only impressions that pass the isCompleted check in
        // triggerImpression.
        impressionRelay.justDo { action(it) }
    }

    fun triggerShowInit(
        id: String
    ) {
        // Logs first, then pushes the id; the log text itself does not include the id.
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad show init")
        showInitRelay.accept(id)
    }

    fun triggerResume(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad resume")
        resumeRelay.accept(id)
    }

    fun triggerClick(
        id: String,
        elementName: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad click")
        // Wraps id and elementName into one ClickedAdInfo so click actions get both.
        clickRelay.accept(ClickedAdInfo(id, elementName))
    }

    fun triggerPause(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad pause")
        pauseRelay.accept(id)
    }

    fun triggerDestroy(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(id)
    }

    /**
     * Reward, like dismiss and progress, can be triggered only from inside the module.
     */
    internal fun triggerReward(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad reward")
        rewardRelay.accept(id)
    }

    fun triggerPageDismiss(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering page dismiss")
        pageDismissRelay.accept(id)
    }

    internal fun triggerPagePause(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering page pause")
        // Listeners stored under id run synchronously on the caller's thread, in list order; an id
        // with no entry gives a null lookup and does nothing.
        specificAdPagePauseListeners[id]?.forEach {
            it.invoke()
        }
    }

    internal fun triggerPageResume(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering page resume")
        // Same path as triggerPagePause, using the page resume map instead.
        specificAdPageResumeListeners[id]?.forEach {
            it.invoke()
        }
    }

    fun triggerShowFailure(
        id: String,
        message: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad show failure")
        // The message travels with the id in a FailedAdInfo.
        showFailureRelay.accept(FailedAdInfo(id, message))
    }

    internal fun triggerDismiss(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad dismiss")
        dismissRelay.accept(id)
    }

    internal fun triggerProgressUpdate(
        id: String,
        value: ProgressTick
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad progress update")
        // ProgressInfo pairs the id with the tick; progress has no per-id map, so only actions
        // from onProgressUpdate see it.
        progressRelay.accept(ProgressInfo(id, value))
    }

    fun triggerMuteToggle(
        id: String
    ) {
        Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering mute toggle")
        muteToggleRelay.accept(id)
    }

    fun triggerImpression(
        id: String
    ) {
        // Example: the first triggerImpression("a") finds a fresh state, pushes "a" and completes
        // it; a second call with "a" finds the state completed and pushes nothing, though
        // complete() still runs again.
        impressionStates.getOrPut(id) {
            LifecycleState()
        }.apply {
            // trigger impression only once
            if (!isCompleted()) {
                Tlog.trace(T_BILLBOARD, T_SHOW, "Triggering ad impression")
                impressionRelay.accept(id)
            }
            complete()
        }
    }
}
