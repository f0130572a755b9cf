/*
 * Collects a native ad's widget views through a chainable Builder and freezes them into a
 * NativeAdView. Each with* call first walks the widget's parent chain up toward the given
 * container, reporting an error when the chain ends elsewhere, and then stores the widget in its
 * builder field. Widgets never supplied stay null, and build copies the current fields into
 * read-only properties.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import errors.ErrorReporter

/**
 * Only Builder.build creates instances, and the fields are copied at that moment, so later builder
 * calls do not change an already built view.
 */
class NativeAdView private constructor(builder: Builder) {
    val container: NativeAdViewContainer = builder.container
    val sponsoredView: TextView? = builder.sponsoredView
    val ctaButtonView: Button? = builder.ctaButtonView
    val titleView: TextView? = builder.titleView
    val logoView: ImageView? = builder.logoView
    val descriptionView: TextView? = builder.descriptionView
    val mediaView: FrameLayout? = builder.mediaView

    class Builder(val container: NativeAdViewContainer) {
        var sponsoredView: TextView? = null
            /**
             * Setters are private, so fields change only through the with* methods and their
             * parent check.
             */
            private set
        var ctaButtonView: Button? = null
            private set
        var titleView: TextView? = null
            private set
        var logoView: ImageView? = null
            private set
        var descriptionView: TextView? = null
            private set
        var mediaView: FrameLayout? = null
            private set

        /**
         * Runs the parent check before the assignment and returns the builder so calls can be
         * chained.
         */
        private inline fun applyWithParentCheck(
            view: View,
            function: () -> Unit
        ): Builder {
            checkParentView(view)
            function()
            return this
        }


        // Walks up the view hierarchy until the container is reached
        private fun checkParentView(view: View) {
            // Only the widget's ancestors are compared, not the widget itself. Example: for a
            // title inside a LinearLayout inside the container, this test fails, the call recurses
            // with the LinearLayout, its parent equals the container, and the walk stops.
            if (container != view.parent) {
                when (val parent = view.parent) {
                    is ViewGroup -> {
                        checkParentView(parent)
                    }

                    else -> {
                        // Reached when a parent is not a ViewGroup, such as null for a detached
                        // widget.
                        ErrorReporter.report(
                            "Illegal view was provided. All " +
                                    "native view widgets must be inside the provided '${NativeAdViewContainer::class.simpleName}'"
                        )
                    }

                }

            }
        }

        fun withTitle(titleView: TextView): Builder =
            applyWithParentCheck(titleView) {
                this.titleView = titleView
            }

        fun withSponsored(sponsoredView: TextView): Builder =
            applyWithParentCheck(sponsoredView) {
                this.sponsoredView = sponsoredView
            }

        fun withMedia(mediaView: FrameLayout): Builder =
            applyWithParentCheck(mediaView) {
                this.mediaView = mediaView
            }

        fun withLogo(logoView: ImageView): Builder =
            applyWithParentCheck(logoView) {
                this.logoView = logoView
            }

        fun withDescription(descriptionView: TextView): Builder =
            applyWithParentCheck(descriptionView) {
                this.descriptionView = descriptionView
            }

        fun withCtaButton(ctaButtonView: Button): Builder =
            applyWithParentCheck(ctaButtonView) {
                this.ctaButtonView = ctaButtonView
            }

        /**
         * Build the native ad view from the given layouts
         *
         * @return The built view
         */
        fun build(): NativeAdView {
            return NativeAdView(this)
        }
    }
}
