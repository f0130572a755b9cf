/*
 * Base for native ad dialogs. Subclasses build the view in createContentView and may use timeout,
 * and onClick closes the dialog for any view it is set on.
 */
package com.velvovik.internal.content.nativead

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.core.MediationAd

/**
 * A dialog that shows a native ad over the activity. A click on its own controls closes it; the
 * ad counts as dismissed once the dialog is gone.
 */
abstract class NativeAdDialog(
    activity: Activity,
    @JvmField protected val content: MediationNativeAdContent,
    /** Milliseconds before the dialog's controls accept clicks. */
    @JvmField protected val timeout: Long,
    theme: Int
) : Dialog(activity, theme), View.OnClickListener {

    init {
        // Not cancelable, so the back button does not close it.
        setCancelable(false)
        // Every dismissal, however caused, reports onAdDismissed to the content's listener, if it
        // has one.
        setOnDismissListener { content.listener?.onAdDismissed(content as MediationAd) }
    }

    abstract fun createContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
    }

    override fun onClick(view: View) {
        dismiss()
    }
}
