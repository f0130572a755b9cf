/*
 * Steps an ad through its pages inside a container, one page at a time, and keeps a lifecycle
 * state so that calls arriving in the wrong state are rejected or logged. A subclass builds the
 * layout and starts drawing through initiate, which runs initializeLayout and then initiateDraw.
 * draw shows the first page, and drawNextPage swaps pages until none remain. pause, resume, reDraw
 * and destroy act on the page drawn last. All of these share state and pageIndex, so draw must
 * come before drawNextPage, pause and resume.
 */
package ir.tapsell.mediation.billboard.ad.draw

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import errors.ErrorReporter
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.AdState
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class OnboardAd(
    val ad: Ad,
    val container: FrameLayout,
) {

    /**
     * Moves from INITIATED to ACTIVE on the first draw, and pause and resume swap it between
     * ACTIVE and PAUSED. destroy sets TERMINATED, after which no call changes it again.
     */
    private var state: AdState = AdState.INITIATED
    /**
     * Count of pages drawn so far, which is also the index of the next page to draw; the page on
     * screen sits at pageIndex - 1.
     */
    private var pageIndex = 0
    var layout: ConstraintLayout? = null
    protected val billboardComponent: BillboardComponent =
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: ErrorReporter.raise("Unable to find billboard component in onboard ad")
    protected val adStateNotifier: AdStateNotifier = billboardComponent.adStateNotifier()

    /**
     * False until a page has been drawn; after that the answer comes from the page drawn last.
     */
    fun isOnScreen(context: Context): Boolean {
        return getPreviousPage()?.isOnScreen(context) ?: false
    }

    @Throws(IllegalAdStateException::class)
    fun initiate(context: Context) {
        initializeLayout(context)
        initiateDraw(context)
    }


    abstract fun initializeLayout(context: Context)

    abstract fun triggerDestroy()

    @Throws(IllegalAdStateException::class)
    abstract fun initiateDraw(context: Context)

    /**
     * Valid only from INITIATED: shows page 0 and moves pageIndex to 1. An ad with no pages is
     * destroyed instead, and its state stays INITIATED.
     */
    @Throws(IllegalAdStateException::class)
    fun draw() {
        if (state == AdState.INITIATED) {
            val newPage = pageIndex.takeIf { it < ad.pages.size }?.let {
                pageIndex++
                ad.pages[it]
            }
            if (newPage != null) {
                newPage.draw(layout)
                state = AdState.ACTIVE
            } else {
                Tlog.error(
                    LogTag.T_BILLBOARD,
                    LogTag.T_DRAW,
                    "Received draw call but no page was found"
                )
                triggerDestroy()
            }
        } else {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }
    }

    /**
     * With three pages, draw leaves pageIndex at 1, and two calls here show pages 1 and 2 and
     * leave it at 3. The next call finds no page left, so it notifies a dismiss and destroys the
     * ad instead of drawing.
     */
    @Throws(IllegalAdStateException::class)
    fun drawNextPage() {
        if (state == AdState.ACTIVE) {
            if (ad.pages.size == pageIndex) {
                adStateNotifier.triggerDismiss(ad.id)
                triggerDestroy()
                return
            }
            // The outgoing page is destroyed before the next one draws into the same layout.
            getPreviousPage()?.destroy()
            pageIndex.takeIf { it < ad.pages.size }?.let {
                pageIndex++
                ad.pages[it]
            }?.draw(layout)
            state = AdState.ACTIVE
        } else {
            throw IllegalAdStateException("Received next page draw call for a $state ad")
        }
    }

    fun destroy() {
        if (state != AdState.TERMINATED) {
            getPreviousPage()?.destroy()
            state = AdState.TERMINATED
        } else {
            logInvalidCall("Destroy")
        }
    }

    fun pause() {
        if (state == AdState.ACTIVE) {
            getPreviousPage()?.pause()
            state = AdState.PAUSED
        } else {
            logInvalidCall("Pause")
        }
    }

    fun resume() {
        if (state == AdState.PAUSED) {
            getPreviousPage()?.resume()
            state = AdState.ACTIVE
        } else {
            logInvalidCall("Resume")
        }
    }

    fun reDraw() {
        val currentLayout = layout
        if (currentLayout != null) {
            getPreviousPage()?.reDraw(currentLayout)
        }
    }

    private fun logInvalidCall(methodName: String) {
        Tlog.warn(
            LogTag.T_BILLBOARD,
            LogTag.T_DRAW,
            "Ad `$methodName` was called with an invalid state",
            "State" to state.name
        )
    }

    /**
     * Returns the page drawn last, or null before any draw.
     */
    private fun getPreviousPage(): Ad.Page? {
        return if (pageIndex > 0) {
            ad.pages[pageIndex - 1]
        } else null
    }

    /**
     * Fills its parent's size and takes a fresh view id; this method does not attach it to any
     * parent.
     */
    protected fun createLayout(): ConstraintLayout {
        return ConstraintLayout(container.context).apply {
            id = ViewGroup.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
