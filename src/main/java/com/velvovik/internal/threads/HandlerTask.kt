package com.velvovik.internal.threads

import android.os.Looper
import com.velvovik.internal.consent.ConsentRunnable
import com.velvovik.internal.services.AdServices
import com.velvovik.sdk.base.CASHandler

// Does its work on the main looper; from any other thread it prepares and re-posts itself there.
internal abstract class HandlerTask : Runnable {

    val handler = CASHandler.mainHandler

    override fun run() {
        // Off the main looper this only prepares services for the origin and re-posts itself;
        // consent handling runs on the next pass.
        if (handler.looper == Looper.myLooper()) {
            val task = this as ConsentRunnable
            AdServices.consentManager.handle(task.target, task.options, task.listener)
        } else {
            val task = this as ConsentRunnable
            AdServices.prepare(task.origin)
            handler.post(this)
        }
    }
}
