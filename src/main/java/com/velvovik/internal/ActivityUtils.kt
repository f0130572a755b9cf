/*
 * Looks up an activity's manifest entry from the package manager by its component name, with no
 * extra flags.
 */
package com.velvovik.internal

import android.app.Activity
import android.content.pm.ActivityInfo

object ActivityUtils {
    /** The activity's entry in the app's manifest (its launch mode among others). */
    fun getActivityInfo(activity: Activity): ActivityInfo =
        activity.packageManager.getActivityInfo(activity.componentName, 0)
}
