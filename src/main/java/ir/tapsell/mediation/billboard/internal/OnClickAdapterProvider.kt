/*
 * Builds a Moshi adapter for OnClick from the core component, or reports an error and returns null
 * when any link of that lookup chain yields null.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter

import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals

import errors.ErrorReporter

object OnClickAdapterProvider : () -> JsonAdapter<OnClick>? {
    override fun invoke(): JsonAdapter<OnClick>? {
        return TapsellInternals.getComponent(CoreComponent::class.java)?.tapsellMoshi()
            ?.adapter(OnClick::class.java)
            ?: null.apply {
                ErrorReporter.report("Unable to get billboard component in webview interface.")
            }
    }
}
