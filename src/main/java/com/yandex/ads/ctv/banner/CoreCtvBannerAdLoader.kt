/*
 * Exposes CTV banner loading to the library group by converting public request and size types to
 * internal ones, running the internal loader, and converting its results back. Callers can use a
 * suspending loadAd that returns a CoreCtvBannerAdLoadResult, or a listener-based loadAd that
 * forwards the internal callbacks. cancelLoading stops pending work through the same internal
 * loader's job and operation collections. The class is meant for main-thread use.
 */
package com.yandex.ads.ctv.banner

import android.content.Context

import androidx.annotation.RestrictTo

import androidx.annotation.MainThread

import com.yandex.ads.ctv.banner.converter.CoreInternalCtvConverter
import com.yandex.ads.ctv.banner.converter.CtvBannerTypesConverter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import yads.CtvLoaderDependencies
import yads.InternalAdLoadError
import yads.InternalCtvBannerAd
import yads.InternalCtvBannerAdLoadListener
import yads.InternalCtvBannerAdLoader
import yads.LoadFailure
import yads.LoadSuccess

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@MainThread
public class CoreCtvBannerAdLoader internal constructor(
    context: Context,
) {

    private val internalLoader: InternalCtvBannerAdLoader =
        InternalCtvBannerAdLoader(context, CtvLoaderDependencies(context))
    private val converter: CoreInternalCtvConverter = CoreInternalCtvConverter()
    private val typesConverter: CtvBannerTypesConverter = CtvBannerTypesConverter()

    /**
     * Cancels the active jobs and then every load operation, clearing each collection after its
     * loop. The loops walk toList copies, so the cancel calls never run while iterating the live
     * collection.
     */
    public fun cancelLoading() {
        for (request in internalLoader.loadingJobs.toList()) {
            if (request.isActive) {
                request.cancel()
            }
        }
        internalLoader.loadingJobs.clear()
        for (loader in internalLoader.loadOperations.toList()) {
            loader.cancel()
        }
        internalLoader.loadOperations.clear()
    }

    public suspend fun loadAd(
        data: CoreCtvBannerAdRequestData,
        size: CoreCtvBannerAdSize,
    ): CoreCtvBannerAdLoadResult {
        val internalRequest = typesConverter.toInternalRequest(data)
        val internalSize = typesConverter.toInternalSize(size)
        val loadResult =
            withContext(Dispatchers.Main.immediate) {
                internalLoader.load(internalRequest, internalSize)
            }
        // Each branch converts the internal value with the same converters the listener overload
        // uses, so both entry points produce the same public types.
        return when (loadResult) {
            is LoadSuccess ->
                CoreCtvBannerAdLoadResult.Success(
                    converter.wrapAd(loadResult.value as InternalCtvBannerAd)
                )
            is LoadFailure ->
                CoreCtvBannerAdLoadResult.Failure(
                    typesConverter.toCoreLoadError(loadResult.error as InternalAdLoadError)
                )
        }
    }

    /**
     * Callback-based entry point for Java/Kotlin callers. Kotlin coroutine callers can use the
     * suspending [loadAd] overload instead.
     */
    public fun loadAd(
        data: CoreCtvBannerAdRequestData,
        size: CoreCtvBannerAdSize,
        listener: CoreCtvBannerAdLoadListener,
    ) {
        // Converts the request and size before the call, and the anonymous listener converts each
        // callback's argument before passing it to the caller's listener.
        internalLoader.loadAd(
            data = typesConverter.toInternalRequest(data),
            size = typesConverter.toInternalSize(size),
            listener =
                object : InternalCtvBannerAdLoadListener {
                    override fun onAdFailedToLoad(error: InternalAdLoadError) {
                        listener.onAdFailedToLoad(typesConverter.toCoreLoadError(error))
                    }

                    override fun onAdLoaded(ad: InternalCtvBannerAd) {
                        listener.onAdLoaded(converter.wrapAd(ad))
                    }
                },
        )
    }
}
