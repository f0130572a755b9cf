/*
 * Models one drawable part of a billboard ad: subclasses build the Android view and its appear,
 * pause, resume, hide and constraint behaviour, while this base class keeps a lifecycle state and
 * an appearance state. Each state assignment publishes the element tag to a relay for the ad's
 * adId in the shared element store. A typical flow is initiateView, then resizeView and
 * setViewVisibility on a ConstraintSet, then appearView. Pause, resume, disappear and destroy
 * check the current states and log instead of acting when called out of order. Clicks are checked
 * for visibility before they reach the click notifier.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.AspectRatioPattern
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CollectionUtils
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContent
import ir.tapsell.mediation.billboard.internal.WebViewElementCommonParams
import ir.tapsell.mediation.billboard.internal.toPixels
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate
import errors.ErrorReporter
import java.util.Objects

/**
 * The base class owns the state checks and relay notifications, and each subclass hook runs before
 * the state it belongs to is assigned.
 */
internal abstract class Element(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime? = null,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Animation> = listOf()
) {
    /**
     * Fixes the type to Webview and takes the element's animation list from
     * params.appearAnimations.
     */
    constructor(params: WebViewElementCommonParams) : this(
        ElementType.Webview, params.tag, params.adId, params.size, params.position, params.visibility,
        params.appearTime, params.hideTime, params.mandatory, params.onClick, params.appearAnimations
    )

    /**
     * Derived only from the tag, so the same tag always gives the same id; it is both the View id
     * and the key used in ConstraintSet calls.
     */
    val viewId: Int = CollectionUtils.stringHash(tag)

    var view: View? = null

    /**
     * Resolved at construction: if the component is missing, the error is reported and a
     * NullPointerException is thrown, so no Element exists without it.
     */
    protected val billboardComponent: BillboardComponent = TapsellInternals
        .getComponent(BillboardComponent::class.java) ?: run {
        ErrorReporter.report("Unable to get billboard component in element class")
        throw NullPointerException()
    }
    private val elementStateNotifier: AdElementStore = billboardComponent.elementStateNotifier()
    protected val adStateNotifier: AdStateNotifier = billboardComponent.adStateNotifier()
    private val onClickNotifier: OnClickNotifier = billboardComponent.onClickNotifier()

    /**
     * Every assignment, even of the current value, publishes the tag to the relay for adId; PAUSED
     * and ONSCREEN_PAUSED both go to pauseRelays.
     */
    var lifecycleState: LifecycleState2 = LifecycleState2.ACTIVE
        set(value) {
            field = value
            Tlog.trace(
                LogTag.T_BILLBOARD,
                LogTag.T_DRAW,
                "Element new state received.",
                "ElementTag" to tag,
                "State" to value.name
            )
            when (value) {
                LifecycleState2.ACTIVE -> fetchOrCreate(
                    elementStateNotifier.activeRelays,
                    adId
                ).accept(tag)
                LifecycleState2.PAUSED, LifecycleState2.ONSCREEN_PAUSED -> fetchOrCreate(
                    elementStateNotifier.pauseRelays,
                    adId
                ).accept(tag)
                LifecycleState2.DESTROYED -> fetchOrCreate(
                    elementStateNotifier.destroyRelays,
                    adId
                ).accept(tag)
            }
        }

    /**
     * Starts as DISAPPEARED; like lifecycleState, every assignment publishes the tag to the
     * matching relay for adId.
     */
    var appearanceState = AppearanceState.DISAPPEARED
        set(value) {
            field = value
            Tlog.trace(
                LogTag.T_BILLBOARD,
                LogTag.T_DRAW,
                "Element new appearance state received.",
                "ElementTag" to tag,
                "State" to value.name
            )
            when (value) {
                AppearanceState.APPEARED -> fetchOrCreate(
                    elementStateNotifier.appearRelays,
                    adId
                ).accept(tag)
                AppearanceState.DISAPPEARED -> fetchOrCreate(
                    elementStateNotifier.disappearRelays,
                    adId
                ).accept(tag)
            }
        }

    /**
     * The id is set before the click listener is attached; if createView returns null, neither
     * happens and null is returned.
     */
    fun initiateView(context: Context): View? {
        view = createView(context)
        view?.id = this.viewId
        setOnClickListener(context)

        return view
    }

    /**
     * onDestroy runs while the state is not yet DESTROYED; the view is set to GONE and dropped,
     * and a second call only logs.
     */
    fun destroyView() {
        if (lifecycleState != LifecycleState2.DESTROYED) {
            onDestroy()
            lifecycleState = LifecycleState2.DESTROYED
            view?.visibility = GONE
            view = null
        } else {
            logInvalidState("Destroy")
        }
    }

    /**
     * Acts only when ACTIVE and DISAPPEARED; an already appeared element is skipped without
     * logging. The appearance state is not changed here; the subclass gets an AppearAction for
     * this element.
     */
    fun appearView(context: Context) {
        if (lifecycleState == LifecycleState2.ACTIVE) {
            if (appearanceState == AppearanceState.DISAPPEARED) {
                Tlog.trace(
                    LogTag.T_BILLBOARD,
                    LogTag.T_DRAW,
                    "Appearing element.",
                    "Tag" to tag,
                    "ViewExists" to (view != null)
                )
                appear(context, AppearAction(this, context))
            }
        } else {
            logInvalidState("Appear")
        }
    }

    /**
     * onHide runs before the state change; the view becomes INVISIBLE, not GONE, so it keeps its
     * space in the layout.
     */
    fun disappearView() {
        if (lifecycleState == LifecycleState2.ACTIVE) {
            if (appearanceState == AppearanceState.APPEARED) {
                onHide()
                appearanceState = AppearanceState.DISAPPEARED
                view?.visibility = INVISIBLE
            }
        } else {
            logInvalidState("Disappear")
        }
    }

    /**
     * Only lifts a PAUSED state; an ONSCREEN_PAUSED element is left paused without logging, since
     * only resumeViewOnscreen may resume it.
     */
    fun resumeView() {
        if (lifecycleState == LifecycleState2.PAUSED) {
            onResume()
            lifecycleState = LifecycleState2.ACTIVE
        } else if (lifecycleState != LifecycleState2.ONSCREEN_PAUSED) {
            logInvalidState("Resume")
        }
    }

    /**
     * Requires ONSCREEN_PAUSED; a plain PAUSED element is logged as invalid here.
     */
    fun resumeViewOnscreen() {
        if (lifecycleState == LifecycleState2.ONSCREEN_PAUSED) {
            onResume()
            lifecycleState = LifecycleState2.ACTIVE
        } else {
            logInvalidState("ResumeOnscreen")
        }
    }

    /**
     * From ACTIVE moves to PAUSED; an element already paused on screen is left unchanged so a
     * plain pause cannot replace the onscreen pause.
     */
    fun pauseView() {
        if (lifecycleState == LifecycleState2.ACTIVE) {
            onPause()
            lifecycleState = LifecycleState2.PAUSED
        } else if (lifecycleState != LifecycleState2.ONSCREEN_PAUSED) {
            logInvalidState("Pause")
        }
    }

    /**
     * Only an ACTIVE element can be paused on screen; from PAUSED this logs instead.
     */
    fun pauseViewOnscreen() {
        if (lifecycleState == LifecycleState2.ACTIVE) {
            onPause()
            lifecycleState = LifecycleState2.ONSCREEN_PAUSED
        } else {
            logInvalidState("PauseOnscreen")
        }
    }

    /**
     * Picks the landscape or portrait size by the current orientation, writes height and then
     * width into the ConstraintSet, where 0 means stretch to constraints, then adds ratio and
     * padding.
     */
    fun resizeView(context: Context, constraintSet: ConstraintSet) {
        view?.let {
            val orientedSize = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                size.landscape
            } else {
                size.portrait
            }
            // Without any size, the view is stretched to its constraints in both dimensions
            if(orientedSize.width == null && orientedSize.height == null) {
                constraintSet.constrainHeight(it.id, 0)
                constraintSet.constrainWidth(it.id, 0)
            }
            orientedSize.height?.let { sizeHeight ->
                when (sizeHeight) {
                    is DimensionSize.Exact -> {
                        constraintSet.constrainHeight(it.id, sizeHeight.value.toPixels(context))
                    }
                    is DimensionSize.Percentage -> {
                        // Only values strictly between 0 and 1 are used, e.g. 0.5 gives half the
                        // parent's height; 0 or 1.0 is logged and falls back to stretching.
                        if (sizeHeight.value < 1 && sizeHeight.value > 0) {
                            constraintSet.constrainPercentHeight(it.id, sizeHeight.value)
                        } else {
                            Tlog.error(
                                LogTag.T_BILLBOARD,
                                LogTag.T_DRAW,
                                "Invalid value was provided for element size.",
                                "Value" to sizeHeight.value
                            )
                            constraintSet.constrainHeight(it.id, 0)
                        }
                    }
                    MatchConstraintSize -> {
                        constraintSet.constrainHeight(it.id, 0)
                    }
                    WrapContent -> {
                        constraintSet.constrainHeight(it.id, WRAP_CONTENT)
                    }
                }
            }
            orientedSize.width?.let { sizeWidth ->
                when (sizeWidth) {
                    is DimensionSize.Exact -> {
                        constraintSet.constrainWidth(it.id, sizeWidth.value.toPixels(context))
                    }
                    is DimensionSize.Percentage -> {
                        // Same rule as for height: e.g. 0.25 gives a quarter of the parent's
                        // width, anything outside (0, 1) stretches.
                        if (sizeWidth.value < 1 && sizeWidth.value > 0) {
                            constraintSet.constrainPercentWidth(it.id, sizeWidth.value)
                        } else {
                            Tlog.error(
                                LogTag.T_BILLBOARD,
                                LogTag.T_DRAW,
                                "Invalid value was provided for element size.",
                                "Value" to sizeWidth.value
                            )
                            constraintSet.constrainWidth(it.id, 0)
                        }
                    }
                    MatchConstraintSize -> {
                        constraintSet.constrainWidth(it.id, 0)
                    }
                    WrapContent -> {
                        constraintSet.constrainWidth(it.id, WRAP_CONTENT)
                    }
                }
            }
            // The ratio is applied only if it matches the pattern; ConstraintLayout uses it only
            // for a dimension set to 0.
            orientedSize.dimensionRatio?.let { ratio ->
                if(AspectRatioPattern.PATTERN.matches(ratio))
                    constraintSet.setDimensionRatio(it.id, ratio)
                else
                    Tlog.error(
                        LogTag.T_BILLBOARD,
                        LogTag.T_DRAW,
                        "Invalid dimension ratio was provided for element size.",
                        "Value" to ratio
                    )
            }
            // Padding goes straight onto the view, not into the ConstraintSet.
            orientedSize.padding?.let { padding ->
                it.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            }
        }
        // Runs outside the view check, so the subclass hook is called even when no view exists.
        applyConstraints(context, constraintSet)
    }

    /**
     * Works through viewId, so it does not need the view reference; INVISIBLE keeps the space
     * reserved.
     */
    fun setViewVisibility(context: Context, constraintSet: ConstraintSet) {
        if (isVisible(context)) {
            constraintSet.setVisibility(this.viewId, VISIBLE)
        } else {
            constraintSet.setVisibility(this.viewId, INVISIBLE)
        }
    }

    /**
     * The failure relay always fires first. A mandatory element fails the whole ad and keeps its
     * own state; any other element is marked disappeared, firing the disappear relay, then
     * destroyed.
     */
    fun onShowFailure(e: Throwable) {
        fetchOrCreate(elementStateNotifier.showFailureRelays, adId).accept(tag)
        if (this.mandatory) {
            Tlog.error(
                LogTag.T_BILLBOARD,
                LogTag.T_DRAW,
                "Mandatory element show failure was called. Ad will be dismissed.",
                e,
                "Tag" to this@Element.tag
            )
            adStateNotifier.triggerShowFailure(this.adId, "Mandatory element failed to be shown. " + e.message)
        } else {
            Tlog.warn(
                LogTag.T_BILLBOARD,
                LogTag.T_DRAW,
                "Element show failure was invoked. The element will be destroyed."
            )
            this.appearanceState = Element.AppearanceState.DISAPPEARED
            destroyView()
        }
    }

    protected abstract fun createView(context: Context): View?
    protected open fun onDestroy() {}
    protected abstract fun applyConstraints(context: Context, constraintSet: ConstraintSet)
    protected abstract fun appear(context: Context, callback: AppearAction)
    protected abstract fun onPause()
    protected abstract fun onResume()
    protected abstract fun onHide()

    /**
     * The listener keeps the given context and view and routes every tap through the visibility
     * check in handleClick.
     */
    open fun setOnClickListener(context: Context) {
        view?.let { v ->
            v.setOnClickListener {
                handleClick(context, v)
            }
        }
    }

    /**
     * Checks only that the element is ACTIVE; unlike handleClick it does not check visibility, so
     * a direct call skips that rule.
     */
    fun performClick(context: Context) {
        if(this.lifecycleState == LifecycleState2.ACTIVE)
            this.onClickNotifier.onClick(context, this.adId, this.tag, this.onClick)
    }

    fun dismissPage(reason: String) {
        adStateNotifier.triggerPageDismiss(reason)
    }

    // Clicks are only forwarded while the element is appeared and visible in the current orientation
    private fun handleClick(context: Context, v: View) {
        if (isVisible(context)) {
            performClick(context)
        } else {
            Tlog.error(
                LogTag.T_BILLBOARD, LogTag.T_DRAW,
                "Element click was invoked while in `Disappeared` state.",
                "Tag" to tag,
                "AppearanceState" to appearanceState,
                "Visibility" to visibility
            )
        }
    }

    /**
     * Needs both APPEARED and the visibility flag for the current orientation, e.g. an appeared
     * element in landscape with visibility.landscape false gives false.
     */
    internal fun isVisible(context: Context): Boolean {
        return appearanceState == AppearanceState.APPEARED &&
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    visibility.landscape
                } else {
                    visibility.portrait
                }
    }

    private fun logInvalidState(method: String) {
        Tlog.warn(
            LogTag.T_BILLBOARD,
            LogTag.T_DRAW,
            "Invalid element state was found when $method method was invoked.",
            "AppearanceState" to this.appearanceState.name,
            "LifecycleState" to this.lifecycleState.name,
            "Type" to this.type.name,
            "Tag" to this.tag
        )
    }

    /**
     * True only if the view is shown and its box overlaps the display: a view at x = -300 with
     * width 200 ends at -100 and gives false, and one starting at or past the display width or
     * height also gives false.
     */
    fun isOnScreen(context: Context): Boolean {
        view?.let {
            if (!it.isShown) return false
            val location = intArrayOf(-1, -1)
            it.getLocationOnScreen(location)
            if (location[0] + it.width < 0) return false
            if (location[1] + it.height < 0) return false
            val size = Point()
            context.resources.displayMetrics.apply {
                size.set(widthPixels, heightPixels)
            }
            if (location[0] >= size.x || location[1] >= size.y) return false
            return true
        } ?: return false
    }

    /**
     * Equality uses only adId and tag, so two elements with the same tag in one ad are equal
     * whatever their type; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean = other is Element && other.adId == this.adId && other.tag == this.tag

    override fun hashCode(): Int = Objects.hash(this.adId, this.tag)

    internal enum class ElementType {
        Webview,
        Image,
        Button,
        Video,
        Rectangle,
        Icon,
        DeviceBackButton,
        Progress
    }

    internal enum class AppearanceState {
        APPEARED,
        DISAPPEARED
    }

    /**
     * PAUSED and ONSCREEN_PAUSED are kept apart so each kind of pause is lifted only by its own
     * resume method.
     */
    enum class LifecycleState2{
        ACTIVE,
        PAUSED,
        ONSCREEN_PAUSED,
        DESTROYED
    }
}
