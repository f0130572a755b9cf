/*
 * Adapts an internal showcase ad to the public ad interface and binds it into full-size or preview
 * containers. Each bind reads the factory's container-to-holder maps under the gb0.c lock. A
 * container held by another ad is released first, and this ad's former containers are emptied. The
 * target is then recorded for this ad and binding is attempted. On failure, every container, the
 * rendered view and the target are cleared before the error is converted. Info and event-listener
 * calls also go through the qo3 cast and the converter.
 */
package com.yandex.ads.ctv.showcase.converter

import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAd
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdContainer
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdEventListener
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdInfo
import com.yandex.ads.ctv.showcase.CoreCtvShowcasePreviewAdContainer
import yads.bb0
import yads.co3
import yads.do3
import yads.j5_2
import yads.kb0
import yads.po3
import yads.pz
import yads.qa0
import yads.qo3
import yads.vn3
import yads.wn3
import yads.xn3
import yads.yo3
import yads.zo3
import yads.gb0
import yads.*

internal class CoreCtvShowcaseAdWrapper(
    private val internalAd: po3,
    private val converter: CoreInternalCtvShowcaseConverter
) : CoreCtvShowcaseAd {

    override fun bindAd(container: CoreCtvShowcaseAdContainer): CoreCtvAdBindingResult {
        // Every member casts internalAd to qo3, so any other po3 throws ClassCastException.
        val bindingHolder = ((internalAd as qo3))
        val container = container.viewGroup
        val factory = bindingHolder.b
        // Finds the current holder of container while holding the gb0.c lock; an entry that is not
        // a qo3 counts as none.
        val previousBinding = synchronized(gb0.c) { factory.a.a[container] as? qo3 }
        // This is an identity check: rebinding the same ad into its own container skips the
        // release.
        if (previousBinding != null && previousBinding !== bindingHolder) {
            factory.a.a(previousBinding)
        }
        // Clear the containers this ad was shown in, together with the target container
        val containersToClear = (factory.a.a(bindingHolder) + container).toSet()
        containersToClear.forEach {
            // Only the first child is inspected; a zo3 stub gets a() before all views are removed.
            val stub = (it as? ViewGroup)?.getChildAt(0) as? zo3
            stub?.a()
            (it as? ViewGroup)?.removeAllViews()
        }
        // Records container for this holder before binding is attempted.
        factory.a.a(container, bindingHolder)
        val bindingToAdResult = bindingHolder.d.a(container, bindingHolder.a)
        // Success maps to the shared xn3.a instance, while a wn3 failure is returned as-is after
        // cleanup.
        val bindingResult = when (bindingToAdResult.a) {
            is xn3 -> {
                xn3.a
            }

            is wn3 -> {
                val boundContainers = bindingHolder.b.a.a(bindingHolder)
                boundContainers.forEach {
                    val stub = (it as? ViewGroup)?.getChildAt(0) as? zo3
                    stub?.a()
                    (it as? ViewGroup)?.removeAllViews()
                }
                // The rendered view, if any, gets a() before the target container is emptied.
                bindingToAdResult.b?.a()
                container.removeAllViews()

                bindingToAdResult.a
            }
        }
        return converter.toCoreBindingResult(bindingResult)
    }

    // Follows the same steps as bindAd, but uses the b map and yo3 stubs, and renders the preview
    // design locally.
    override fun bindPreview(container: CoreCtvShowcasePreviewAdContainer): CoreCtvAdBindingResult {
        val bindingHolder = this.internalAd as qo3
        val container = container.viewGroup

        val factory = bindingHolder.b
        val previousBinding =
            synchronized(gb0.c) { factory.a.b[container] as? qo3 }
        if (previousBinding != null && previousBinding !== bindingHolder) {
            factory.a.b(previousBinding)
        }
        // Clear the containers this preview was shown in, together with the target container
        val containersToClear =
            (factory.a.b(bindingHolder) + container).toSet()
        containersToClear.forEach {
            val stub = (it as? ViewGroup)?.getChildAt(0) as? yo3
            stub?.removeAllViews()
            (it as? ViewGroup)?.removeAllViews()
        }
        factory.a.b(container, bindingHolder)

        val binder = bindingHolder.d
        val inputData = bindingHolder.a
        val previewDesign =
            inputData.b.f()?.find { it.a == "preview" }
        val bindingResult = if (previewDesign == null) {
            bb0(
                wn3(
                    vn3.DIVKIT_RENDER_FAILED.a("Preview design not found")
                ),
                null,
            )
        } else {
            // The preview view is sized MATCH_PARENT in both directions to fill container.
            val previewContainer = yo3(container.context)
            container.addView(
                previewContainer,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            )

            val ad = inputData.a
            val page = previewDesign
            val designComponents = inputData.b
            val divKitDataTag = pz(previewDesign.h)
            val divKitConfig = kb0(
                container.context.applicationContext
            )
            // qa0.a builds the binding result for previewContainer from the ad, the preview page
            // and the design components.
            val bindingResult =
                qa0.a(
                    previewContainer,
                    ad,
                    inputData.c,
                    binder.a,
                    page,
                    designComponents,
                    divKitDataTag,
                    divKitConfig
                )

            // previewContainer is kept as b so the failure branch can empty it.
            bb0(
                bindingResult,
                previewContainer,
            )
        }
        val bindingResultType = when (bindingResult.a) {
            is xn3 -> {
                xn3.a
            }

            is wn3 -> {
                val boundContainers = bindingHolder.b.a.b(bindingHolder)
                boundContainers.forEach {
                    val stub = (it as? ViewGroup)?.getChildAt(0) as? yo3
                    stub?.removeAllViews()
                    (it as? ViewGroup)?.removeAllViews()
                }
                // b is null when the design was missing, so no extra view is cleared in that case.
                bindingResult.b?.removeAllViews()
                container.removeAllViews()

                bindingResult.a
            }
        }
        return converter.toCoreBindingResult(bindingResultType)
    }

    override fun getAdInfo(): CoreCtvShowcaseAdInfo {
        // Ad info is converted from the qo3 field e.
        return converter.toCoreAdInfo((internalAd as qo3).e)
    }

    override fun setAdEventListener(listener: CoreCtvShowcaseAdEventListener?) {
        val bindingHolder = (internalAd as qo3)
        // A null listener detaches by clearing c.b; otherwise a do3 adapter forwards converted
        // impressions and clicks.
        when (listener) {
            null -> bindingHolder.c.b = null
            else -> {
                bindingHolder.c.b = object : do3 {
                    // The impression may be null and is passed to the converter unchanged.
                    override fun onImpression(impression: j5_2?) {
                        listener.onImpression(converter.toCoreImpressionData(impression))
                    }

                    override fun onAdClicked(click: co3) {
                        listener.onAdClicked(converter.toCoreClickResult(click))
                    }
                }
            }
        }
    }
}
