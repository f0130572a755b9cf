/*
 * Models an ad as a list of pages plus the page tags that must be completed to earn a reward. A
 * page draws its elements into a ConstraintLayout, then schedules triggers with PageLifecycle that
 * mark it completed, report its dismissal and show or hide an optional pause overlay. The
 * completed flags set by those triggers are what areRewardPagesCompleted reads. Pause, resume and
 * destroy pass through to both the page elements and the pause layout elements, and page
 * collaborators come from the billboard component when each page is built.
 */
package ir.tapsell.mediation.billboard.ad

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.PageLifecycle
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

import java.util.Objects

import errors.ErrorReporter

internal class Ad(
    val id: String,
    val type: AdType,
    val pages: List<Page>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>
) {

    /**
     * Builds the set of tags of completed pages and checks that it covers every reward tag; with
     * rewardPages ["a","b"] and completed pages "a" and "c" the result is false. An ad with no
     * reward pages never counts as completed.
     */
    fun areRewardPagesCompleted(): Boolean = if (rewardPages.isNotEmpty()) {
        val pageTags = pages.filter { it.completed }.map { it.tag }
        pageTags.toSet().containsAll(rewardPages)
    } else {
        false
    }

    /**
     * Two pages are equal when adId and tag match, whatever their elements or timings.
     */
    class Page(
        val tag: String,
        val adId: String,
        val elements: List<Element>,
        val backgroundColor: Color,
        val dismissTime: TriggerTime?,
        val pauseLayout: PauseLayout?,
        val completeTime: TriggerTime
    ) {

        /**
         * Set only by markCompleted when the completeTime trigger scheduled in draw fires.
         */
        var completed = false

        /**
         * Resolved once per page at construction; every collaborator below is taken from this
         * component.
         */
        private val component = TapsellInternals.getComponent(BillboardComponent::class.java) ?: run {
            ErrorReporter.raise("Unable to find billboard component in ad page")
        }

        private val triggerScheduler = component.triggerResolver()
        private val adStateNotifier = component.adStateNotifier()
        private val layoutDrawHelper = component.layoutDrawHelper()
        private val pauseLayoutDrawer = component.pauseLayoutDrawer()

        /**
         * Returns true at the first element that reports itself on screen, and false for a page
         * with no elements.
         */
        fun isOnScreen(context: Context): Boolean {
            for (element in elements) {
                if (element.isOnScreen(context)) {
                    return true
                }
            }
            return false
        }

        /**
         * Reapplies constraints without scheduling triggers; pause layout constraints are applied
         * only while the drawer holds a dim layer and this page has a pause layout.
         */
        fun reDraw(parentLayout: ConstraintLayout) {
            layoutDrawHelper.applyConstraints(parentLayout, elements)
            pauseLayoutDrawer.run {
                val dl = this.dimLayer
                val pl = pauseLayout
                if (dl != null && pl != null) {
                    this.binder.applyConstraints(dl, pl.elements)
                }
            }
        }

        /**
         * With a null parent the background and pause overlay are skipped, but elements still go
         * to the draw helper and completion and dismissal are still scheduled. Each call schedules
         * the triggers again.
         */
        fun draw(parentLayout: ConstraintLayout?) {
            parentLayout?.setBackgroundColor(backgroundColor.intValue)
            layoutDrawHelper.draw(parentLayout, elements)
            parentLayout?.let { schedulePauseLayout(it) }
            scheduleComplete()
            scheduleDismiss()
        }

        fun pause() {
            adStateNotifier.triggerPagePause(adId)
            elements.forEach { it.pauseView() }
            pauseLayout?.elements?.forEach { it.pauseView() }
        }

        fun resume() {
            adStateNotifier.triggerPageResume(adId)
            elements.forEach { it.resumeView() }
            pauseLayout?.elements?.forEach { it.resumeView() }
        }

        /**
         * Clears the dim layer on the drawer, so a later reDraw skips pause layout constraints.
         */
        fun destroy() {
            elements.forEach { it.destroyView() }
            pauseLayoutDrawer.run {
                pauseLayout?.elements?.forEach { element ->
                    element.destroyView()
                }
                this.dimLayer = null
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other !is Page) return false
            return other.adId == this.adId && other.tag == this.tag
        }

        override fun hashCode(): Int {
            return Objects.hash(adId, tag)
        }

        /**
         * Every appear time and every dismiss time gets its own trigger, so an overlay can appear
         * and disappear several times.
         */
        private fun schedulePauseLayout(parentLayout: ConstraintLayout) {
            pauseLayout?.run {
                this.appearTime.forEach {
                    triggerScheduler.schedule(it, adId, PageLifecycle) { pauseForLayout(parentLayout) }
                }
                this.dismissTime.forEach {
                    triggerScheduler.schedule(it, adId, PageLifecycle) { dismissPauseLayout() }
                }
            }
        }

        private fun scheduleDismiss() {
            dismissTime?.let { triggerScheduler.schedule(it, adId, PageLifecycle) { notifyDismiss() } }
        }

        private fun scheduleComplete() {
            triggerScheduler.schedule(completeTime, adId, PageLifecycle) { markCompleted() }
        }

        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<Element>
        )

        private companion object {

            /**
             * Uses the onscreen pause variants, so page elements stay visible behind the overlay.
             */
            private fun Page.pauseForLayout(parentLayout: ConstraintLayout) {
                adStateNotifier.triggerPagePause(adId)
                elements.forEach { it.pauseViewOnscreen() }
                pauseLayoutDrawer.show(pauseLayout, parentLayout)
            }

            private fun Page.dismissPauseLayout() {
                adStateNotifier.triggerPageResume(adId)
                elements.forEach { it.resumeViewOnscreen() }
                pauseLayoutDrawer.run {
                    // pauseLayout is non-null here because this is scheduled only inside
                    // pauseLayout?.run. The dim layer is hidden, not removed, so a later appear
                    // trigger can show it again.
                    pauseLayout!!.elements.forEach { it.disappearView() }
                    this.dimLayer?.visibility = View.INVISIBLE
                }
            }

            private fun Page.markCompleted() {
                Tlog.debug(
                    LogTag.T_BILLBOARD, LogTag.T_DRAW,
                    "Ad page was completed.", "Tag" to tag
                )
                completed = true
            }

            private fun Page.notifyDismiss() {
                adStateNotifier.triggerPageDismiss(adId)
            }
        }
    }
}
