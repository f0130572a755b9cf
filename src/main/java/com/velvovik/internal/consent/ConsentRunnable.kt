/*
 * Holds what a delayed consent flow needs; listener and origin are taken once, at construction,
 * from the flow and the target activity.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.content.Context
import com.velvovik.internal.threads.HandlerTask
import com.cleversolutions.ads.ConsentFlow

/**
 * A consent flow asked for before the SDK's services were prepared: it prepares them from the
 * flow's activity, then shows the flow on the main thread.
 */
internal class ConsentRunnable(
    @JvmField val target: Activity,
    @JvmField val options: ConsentFlow,
    @JvmField val debugMode: Boolean,
    @JvmField val pendingMode: Boolean
) : HandlerTask() {
    /**
     * A snapshot: a dismiss listener set on the flow later does not show up here.
     */
    @JvmField
    val listener: ConsentFlow.OnDismissListener? = options.dismissListener

    @JvmField
    val origin: Context = target
}
