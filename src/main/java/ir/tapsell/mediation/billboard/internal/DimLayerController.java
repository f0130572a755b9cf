/*
 * Shows the pause overlay of a full ad page: a dim layer over the given container with the pause
 * layout's elements drawn on it. The first show creates the overlay, keeps it in dimLayer and lets
 * the binder draw the elements into it. Later shows only make that same overlay visible again and
 * call appearView on each element, so elements are drawn by the binder once.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.ad.element.Element;
import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.Iterator;

import kotlin.Unit;

import kotlin.math.MathKt;

public final class DimLayerController {

    /**
     * Null until the first show; afterwards it is reused so no second overlay is ever added.
     */
    public ConstraintLayout dimLayer;

    public final Context context;

    public final ElementBinder binder;

    public DimLayerController(Context context, ElementBinder binder) {
        context.getClass();
        binder.getClass();
        this.context = context;
        this.binder = binder;
    }

    public final void show(Ad.Page.PauseLayout pauseLayout, ConstraintLayout container) {
        Object shown;
        pauseLayout.getClass();
        container.getClass();
        ConstraintLayout constraintLayout = this.dimLayer;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(0);
            Iterator<Element> it = pauseLayout.getElements().iterator();
            while (it.hasNext()) {
                it.next().appearView(this.context);
            }
            shown = Unit.INSTANCE;
        } else {
            shown = null;
        }
        // shown is null only when no overlay existed yet.
        if (shown == null) {
            // first show: create the dimmed overlay and draw the pause elements on it
            ConstraintLayout constraintLayout2 = new ConstraintLayout(this.context);
            constraintLayout2.setId(ViewGroup.generateViewId());
            float windowDimLevel = pauseLayout.getWindowDimLevel();
            int color;
            try {
                StringBuilder sb = new StringBuilder("#");
                // Levels outside 0..1, and NaN, which fails both comparisons, fall back to 0.5.
                if (!(0.0d <= windowDimLevel) || !(windowDimLevel <= 1.0d)) {
                    windowDimLevel = 0.5f;
                }
                // Worked example: 0.5 * 255 = 127.5 rounds to 128, hex "80", giving "#80000000",
                // black at that alpha; 0.02 gives 5.1, rounded to 5, hex "5".
                int alpha = MathKt.roundToInt(windowDimLevel * 255);
                String hexString = Integer.toHexString(alpha);
                // Padding keeps eight hex digits; "5" becomes "05", since "#5000000" would have
                // seven and fail to parse.
                if (hexString.length() < 2) {
                    hexString = "0".concat(hexString);
                }
                color = Color.parseColor(sb.append(hexString).append("000000").toString());
            } catch (IllegalArgumentException e) {
                Tlog.INSTANCE.error_Op7Jot0(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Error trying to parse dim background color", e);
                color = -7829368;
            }
            constraintLayout2.setBackgroundColor(color);
            // Elevation 25 draws the overlay above sibling views of lower elevation.
            constraintLayout2.setElevation(25.0f);
            this.dimLayer = constraintLayout2;
            container.addView(constraintLayout2, new ConstraintLayout.LayoutParams(-1, -1));
            this.binder.draw(constraintLayout2, pauseLayout.getElements());
        }
    }
}
