/*
 * Listeners that turn the SDK's request and show events into Unity messages. Every callback only
 * queues an action on cpuExecutor. Each show listener holds the mediator component and the game's
 * ad id, and every action it queues carries both. The ad types differ only in which action classes
 * they use, and all show failures go through failShow.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

/*
 * The listeners of the Unity bridge: each passes the SDK's answers on to the game object as
 * Unity messages (OnSuccessfulRequest, OnFailedRequest, OnAdImpression, OnAdClicked, OnAdClosed,
 * OnUserRewarded, OnFailedShow).
 */

/** Answers a request of the game, tagged with the game's [requestId]. */
internal class AdRequestListener(val requestId: String) : RequestResultListener {
    /**
     * The response string goes on unchanged with this listener, whose requestId tags the answer.
     */
    override fun onSuccess(response: String) = cpuExecutor(SendSuccessfulRequestAction(this, response))

    override fun onFailure(message: String) = cpuExecutor(SendFailedRequestAction(this, message))
}

/** A shown ad's failure, as OnFailedShow with the ad id and the message. */
private fun MediatorComponent.failShow(adId: String, message: String?) =
    cpuExecutor { unityCommunicator().sendFailedShow(adId, message ?: "") }

/** A shown banner. */
internal class AdShowListener(private val component: MediatorComponent, private val adId: String) : AdStateListener {
    /**
     * Banners use the non-closable listener, so only impression, click and failure are forwarded.
     */
    override fun onAdImpression() = cpuExecutor(NotifyUnityAdImpressionCallbackAction(component, adId))

    override fun onAdClicked() = cpuExecutor(NotifyUnityAdClickedCallbackAction(component, adId))

    /**
     * A null message is sent as an empty string, so OnFailedShow always receives text.
     */
    override fun onAdFailed(message: String?) = component.failShow(adId, message)
}

/** A shown app-open ad. */
internal class AppOpenAdListener(private val component: MediatorComponent, private val adId: String) :
    ClosableAdStateListener {
    /**
     * App-open events use their own action classes, separate from the banner's.
     */
    override fun onAdImpression() = cpuExecutor(NotifyUnityAdImpressionAction(component, adId))

    override fun onAdClicked() = cpuExecutor(NotifyUnityAdClickedAction(component, adId))

    /**
     * The completion state goes into the close action unchanged.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) =
        cpuExecutor(NotifyUnityAdClosedAction(component, adId, completionState))

    override fun onAdFailed(message: String?) = component.failShow(adId, message)
}

/** A shown interstitial ad. */
internal class InterstitialCompletionAction(private val component: MediatorComponent, private val adId: String) :
    ClosableAdStateListener {
    /**
     * Interstitial callbacks follow the app-open shape, each with its own action classes.
     */
    override fun onAdImpression() = cpuExecutor(NotifyUnityAdImpression(component, adId))

    override fun onAdClicked() = cpuExecutor(NotifyUnityAdClicked(component, adId))

    override fun onAdClosed(completionState: AdShowCompletionState) =
        cpuExecutor(NotifyUnityAdClosed(component, adId, completionState))

    override fun onAdFailed(message: String?) = component.failShow(adId, message)
}

/** A shown rewarded ad; the reward is passed on as OnUserRewarded. */
internal class RewardedCompletionAction(private val component: MediatorComponent, private val adId: String) :
    ClosableAdStateListener {
    override fun onAdImpression() = cpuExecutor(NotifyUnityRewardedAdImpression(component, adId))

    override fun onAdClicked() = cpuExecutor(NotifyUnityRewardedAdClicked(component, adId))

    override fun onAdClosed(completionState: AdShowCompletionState) =
        cpuExecutor(NotifyUnityRewardedAdClosed(component, adId, completionState))

    /**
     * This method is not part of ClosableAdStateListener; it only queues the reward action, so the
     * reward must be delivered by calling it on this class directly.
     */
    fun onRewarded() = cpuExecutor(NotifyUnityUserRewarded(component, adId))

    override fun onAdFailed(message: String?) = component.failShow(adId, message)
}

/** A shown native ad. */
internal class NativeCompletionAction(private val component: MediatorComponent, private val adId: String) :
    ClosableAdStateListener {
    /**
     * Native ads close too, so they forward closes like the full-screen types.
     */
    override fun onAdImpression() = cpuExecutor(NotifyUnityNativeAdImpression(component, adId))

    override fun onAdClicked() = cpuExecutor(NotifyUnityNativeAdClicked(component, adId))

    override fun onAdClosed(completionState: AdShowCompletionState) =
        cpuExecutor(NotifyUnityNativeAdClosed(component, adId, completionState))

    override fun onAdFailed(message: String?) = component.failShow(adId, message)
}
