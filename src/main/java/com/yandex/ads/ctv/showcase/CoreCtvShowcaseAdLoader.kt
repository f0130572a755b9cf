/*
 * Loads showcase ads by converting public request data and size to internal types, running an
 * internal load, and converting the outcome back. The suspend overload returns a sealed result.
 * The listener overload reports to a callback instead. Both overloads share one xo3 loader. The
 * listener overload adds each load it starts to that loader's collection d, which cancelLoading
 * walks.
 */
package com.yandex.ads.ctv.showcase

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.annotation.MainThread
import com.yandex.ads.ctv.showcase.converter.CoreInternalCtvShowcaseConverter
import com.yandex.ads.ctv.showcase.converter.CtvShowcaseTypesConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yads.do6
import yads.gk5
import yads.j70
import yads.k70
import yads.m4_2
import yads.o8
import yads.po3
import yads.so3
import yads.vo3
import yads.xo3
import yads.*

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@MainThread
class CoreCtvShowcaseAdLoader(context: Context) {
    private val internalLoader = xo3(context, do6(context))
    private val converter = CoreInternalCtvShowcaseConverter()
    private val typesConverter = CtvShowcaseTypesConverter()

    fun cancelLoading() {
        // Iterates over a copy made by toList, so d can change during the loop without a
        // concurrent modification error.
        internalLoader.d.toList().forEach { it.a(o8.x) }
    }

    suspend fun loadAd(data: CoreCtvShowcaseAdRequestData, size: CoreCtvShowcaseAdSize): CoreCtvShowcaseAdLoadResult {
        val internalRequest = typesConverter.toInternalRequest(data)
        val internalSize = typesConverter.toInternalSize(size)
        // Dispatchers.Main.immediate runs the block directly when the caller is already on the
        // main thread, instead of posting it.
        val result = withContext(
            Dispatchers.Main.immediate,
            vo3(internalLoader, internalRequest, internalSize, null)
        )
        // The when has no else branch, so k70 and j70 cover every result: k70 becomes Success and
        // j70 becomes Failure.
        return when (result) {
            is k70 ->
                CoreCtvShowcaseAdLoadResult.Success(converter.wrapAd(result.a))
            is j70 ->
                CoreCtvShowcaseAdLoadResult.Failure(typesConverter.toCoreLoadError(result.a))
        }
    }

    fun loadAd(
        data: CoreCtvShowcaseAdRequestData,
        size: CoreCtvShowcaseAdSize,
        listener: CoreCtvShowcaseAdLoadListener
    ) {
        val internalRequest = typesConverter.toInternalRequest(data)
        val internalSize = typesConverter.toInternalSize(size)
        val loader = with(internalLoader) {
            gk5(b, c, internalRequest, internalSize, e, a)
        }
        // The load is registered before it starts, so cancelLoading can reach it while it runs.
        internalLoader.d.add(loader)
        // If f is null, no callback is attached and the listener hears nothing from this load.
        loader.f?.h = object : so3 {
            override fun onAdLoaded(ad: po3) {
                listener.onAdLoaded(converter.wrapAd(ad))
            }

            override fun onAdFailedToLoad(error: m4_2) {
                listener.onAdFailedToLoad(typesConverter.toCoreLoadError(error))
            }
        }
        // The load starts only after the callback is attached, so a quick result is not missed.
        loader.b()
    }
}
