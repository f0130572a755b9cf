/*
 * Ties the short names used by the showcase code to the engine's own types and members, and adds
 * no behaviour. Type aliases are only other names for the same types. Each extension is resolved
 * statically and forwards to a single member or value. Overloads of one short name differ only by
 * their parameters, so renaming or re-typing an engine member means changing its line here too.
 */
@file:Suppress("ClassName", "ObjectPropertyName", "FunctionName")

package yads

import android.content.Context
import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The showcase loader and wrapper (com.yandex.ads.ctv.showcase) call the engine by these
// shortened names; each is joined here to the readable class or member that it stands for.

typealias xo3 = InternalCtvShowcaseAdLoader
/**
 * do6 is the same dependencies type the retail media loader shares with its ads.
 */
typealias do6 = CtvLoaderDependencies
typealias gk5 = AdLoadOperation<ShowcaseNativeAd>
typealias so3 = InternalAdLoadListener<ShowcaseNativeAd>
typealias o8 = AdLoadErrorKind
typealias k70<A> = LoadSuccess<A>
typealias j70 = LoadFailure
typealias m4_2 = InternalAdLoadError
typealias po3 = ShowcaseNativeAd
typealias qo3 = ShowcaseNativeAdImpl
typealias gb0 = AdBindingRegistry<ShowcaseNativeAdImpl>
typealias bb0<V> = RenderResult<V>
typealias xn3 = InternalBindingSuccess
typealias wn3 = InternalBindingFailure
typealias vn3 = BindingFailureReason
typealias zo3 = CtvAdView
typealias yo3 = ShowcasePreviewView
typealias pz = DivKitDataTag
typealias kb0 = DivKitConfiguration
typealias qa0 = DesignRenderer
typealias do3 = InternalCtvBannerAdEventListener
typealias co3 = InternalClickResult
typealias j5_2 = InternalImpressionData

/** The suspended load, as the loader hands it to withContext (the continuation is the coroutine's own). */
fun vo3(
    loader: InternalCtvShowcaseAdLoader,
    request: ShowcaseAdRequest,
    size: ShowcaseAdSize,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend CoroutineScope.() -> LoadResult<ShowcaseNativeAd> = { loader.load(request, size) }

/**
 * These getters return the loader's own objects and copy nothing.
 */
val InternalCtvShowcaseAdLoader.a: Context get() = context
val InternalCtvShowcaseAdLoader.b: CtvLoaderDependencies get() = dependencies
val InternalCtvShowcaseAdLoader.c: AdParser<ShowcaseNativeAd> get() = adParser
/**
 * This exposes the mutable list itself, so a change made through d changes the loader's list of
 * operations.
 */
val InternalCtvShowcaseAdLoader.d: MutableList<AdLoadOperation<ShowcaseNativeAd>> get() = loadOperations
val InternalCtvShowcaseAdLoader.e: String get() = format

/**
 * Cancels with the given kind. Together with x below, this cancels with CANCELLED.
 */
fun AdLoadOperation<*>.a(reason: AdLoadErrorKind) = cancel(reason)
fun AdLoadOperation<*>.b() = start()
val <A> AdLoadOperation<A>.f: LoadDelivery<A> get() = delivery
/**
 * Setting h replaces the delivery's only listener. As in RetailMediaAdLoader, it has to be set
 * before b() starts the operation, or an early result finds no listener.
 */
var <A> LoadDelivery<A>.h: InternalAdLoadListener<A>?
    get() = listener
    set(value) { listener = value }
/**
 * This always gives CANCELLED, whichever code reads it.
 */
val AdLoadErrorKind.Companion.x: AdLoadErrorKind get() = AdLoadErrorKind.CANCELLED

val <A> LoadSuccess<A>.a: A get() = value
val LoadFailure.a: InternalAdLoadError get() = error

val ShowcaseNativeAdImpl.a: ShowcaseBindingData get() = bindingData
val ShowcaseNativeAdImpl.b: BindingController<ShowcaseBindings> get() = bindingController
val ShowcaseNativeAdImpl.c: CtvAdEventRelay get() = events
val ShowcaseNativeAdImpl.d: ShowcaseAdBinder get() = binder
val ShowcaseNativeAdImpl.e: ShowcaseAdInfo get() = adInfo

val <R> BindingController<R>.a: R get() = registry
/**
 * The lock belongs to the companion, so one object serves all registries.
 */
val AdBindingRegistry.Companion.c: Any get() = lock

/**
 * The a overloads work on the ads registry and the b overloads on the previews registry. The
 * argument count picks unregister (one argument) or register (two arguments).
 */
val ShowcaseBindings.a: Map<ViewGroup, ShowcaseNativeAdImpl> get() = ads.adsByContainer
fun ShowcaseBindings.a(ad: ShowcaseNativeAdImpl) = ads.unregister(ad)
fun ShowcaseBindings.a(container: ViewGroup, ad: ShowcaseNativeAdImpl) = ads.register(container, ad)
val ShowcaseBindings.b: Map<ViewGroup, ShowcaseNativeAdImpl> get() = previews.adsByContainer
fun ShowcaseBindings.b(ad: ShowcaseNativeAdImpl) = previews.unregister(ad)
fun ShowcaseBindings.b(container: ViewGroup, ad: ShowcaseNativeAdImpl) = previews.register(container, ad)

var CtvAdEventRelay.b: InternalCtvBannerAdEventListener?
    get() = listener
    set(value) { listener = value }

val ShowcaseAdBinder.a: CtvClickHandler get() = clickHandler
fun ShowcaseAdBinder.a(container: ViewGroup, data: ShowcaseBindingData) = bindAd(container, data)

val ShowcaseBindingData.a: CtvAdAssets get() = assets
val ShowcaseBindingData.b: ShowcaseDesigns get() = designs
val ShowcaseBindingData.c: CtvAdEventRelay get() = events
/**
 * f gives the pages, which may be null.
 */
fun ShowcaseDesigns.f(): List<ShowcaseDesign>? = pages
val ShowcaseDesign.a: String get() = name
val ShowcaseDesign.h: String get() = dataTag

val <V : android.view.View> RenderResult<V>.a: InternalBindingResult get() = result
/**
 * The rendered view is nullable, so a caller must handle a render that produced no view.
 */
val <V : android.view.View> RenderResult<V>.b: V? get() = view
/**
 * This returns the receiver itself and adds nothing.
 */
val InternalBindingSuccess.a: InternalBindingSuccess get() = this
fun BindingFailureReason.a(message: String) = toFailure(message)
fun CtvAdView.a() = release()

/**
 * A callable reference bound to this renderer, so invoking it calls render on the same instance.
 */
val DesignRenderer.a get() = this::render
