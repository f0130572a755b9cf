/*
 * Detects activity launches during a screen ad that suggest the ad was torn down without a dismiss
 * callback, and schedules a delayed failure report. handleActivityLaunch cancels any pending
 * timeout, records the first non-owner activity class on the current ScreenAdHolder, and on later
 * launches checks for a singleTask launcher restart or a return to the owner activity. It then
 * calls startImpressionTimeout. That method keeps one shared timeoutJob in ScreenAdHolder and
 * calls onAdFailedToShow only if the same holder is still current and still has an ad.
 */
package com.velvovik.internal.content.screen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import com.velvovik.internal.ActivityUtils
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
internal object ScreenAdHelper {

    fun isAdShowing(): Boolean {
        return ScreenAdHolder.current != null
    }

    /**
     * A timeout of zero or less only logs. Otherwise it replaces any pending job, and a reason
     * outside 1..3 posts a job that does nothing.
     */
    fun startImpressionTimeout(timeout: Int, reason: Int, holder: ScreenAdHolder) {
        if (AdServices.isDebugEnabled()) {
            debug(holder, "(D) Impression ad timeout #$reason ${
                if (timeout <= 0) "disabled by remote config" else "began $timeout ms"}", Log.VERBOSE)
        }
        if (timeout <= 0) return

        // The weak reference keeps the posted job from holding the holder alive, and the identity
        // check drops the failure if another ad became current meanwhile.
        val captureHolder = WeakReference(holder)
        ScreenAdHolder.timeoutJob?.cancelJob()
        ScreenAdHolder.timeoutJob = CASHandler.post(timeout) {
            val sameHolder = captureHolder.get()
            if (sameHolder == null || sameHolder !== ScreenAdHolder.current) return@post
            val captureAd = sameHolder.currentAd ?: return@post

            val error = when (reason) {
                1 -> AdError(13, "Ad Activity destroyed due to launcher activity restart")
                2 -> AdError(0, "Ad Activity was destroyed, but the dismiss callback was not triggered")
                3 -> AdError(0, "An unhandled error occurred, please check the logs for details")
                else -> return@post
            }
            sameHolder.onAdFailedToShow(captureAd, error)
        }
    }

    fun handleActivityLaunch(activity: Activity) {
        // New activity in stack, cancel impression delay
        ScreenAdHolder.timeoutJob?.cancelJob()
        ScreenAdHolder.timeoutJob = null

        val holder = ScreenAdHolder.current
        val content = holder?.content ?: return
        val newInstance = activity.javaClass

        val isOwner = newInstance == holder.ownerClass
        val lastClass = holder.lastClass
        // Until lastClass is set, a launch only records a non-owner class, so relaunching the
        // owner here changes nothing.
        if (lastClass == null) {
            // Remember the first activity other than the owner
            if (!isOwner) holder.lastClass = newInstance
            return
        }
        if (newInstance == lastClass) return

        if (holder.adData.mediationInfo?.getLabel()?.contains("Core") == true)
            return

        // Launcher activity restarted with singleTask launch mode
        val intent = activity.intent
        val badTask = AdServices.isLauncherCheckEnabled()
            && intent != null
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && ActivityUtils.getActivityInfo(activity).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK

        if (badTask) {
            debug(holder, "Launch single task ${newInstance.name}", Log.WARN)

            val noRewardAbuse = content.mainUnit.settings
                .getIntParameter("no_reward_abuse_restart", -1)
            // This is true for any nonzero value, so the default -1 adds flag 4 and only an
            // explicit 0 keeps the reward.
            if (noRewardAbuse < 0 || noRewardAbuse != 0) {
                debug(holder, "Block user reward for Restart Single task activity abuse", Log.WARN)
                content.addFlag(4)
            }
        } else {
            // Without a bad task, only a return to the owner activity goes on, and
            // screenad_break_osaa set to 0 skips even that.
            if (!isOwner
                || content.mainUnit.settings.getIntParameter("screenad_break_osaa", -1) == 0) {
                return
            }
        }

        if ((content.flags and 0x10) == 0x10)
            return

        // The default wait is 1500 ms, and a remote value of 0 or less turns the timeout off.
        val timeout = content.mainUnit.settings
            .getIntParameter("screenad_break_dfc", 1500)
        startImpressionTimeout(timeout,
            if (badTask) BADTASK_ACTIVITY_TIMEOUT else LAUNCHER_ACTIVITY_DESTROYED, holder
        )
    }

    /**
     * These reason codes select the AdError that the posted job reports.
     */
    const val BADTASK_ACTIVITY_TIMEOUT = 1
    const val LAUNCHER_ACTIVITY_DESTROYED = 2
    const val PLAYBACK_BUFFER_WAIT_TIMEOUT = 3
}
