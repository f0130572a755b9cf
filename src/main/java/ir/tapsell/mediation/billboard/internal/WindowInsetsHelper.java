/*
 * Keeps a FrameLayout clear of system bars by turning window insets into margins.
 * setupWindowInsets installs onApplyWindowInsets as the view's listener. That listener counts
 * display cutout insets only when a non-empty cutout sits outside the middle fifth of the screen
 * width. It writes the chosen insets as margins when the layout params allow it, and always
 * reports the insets as consumed.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class WindowInsetsHelper {

    public static final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {

        Objects.requireNonNull(view, "");
        Objects.requireNonNull(insets, "");

        {
            DisplayCutout cutoutWindowInsets = insets.getDisplayCutout();
            int typeMask = 0;

            boolean excludeCutout = false;

            if (cutoutWindowInsets != null) {
                List<Rect> areas = cutoutWindowInsets.getBoundingRects();
                Objects.requireNonNull(areas, "");

                // Stays true for an empty list or when every rect is empty; the loop stops at the
                // first non-empty rect.
                boolean allAreasEmpty = true;

                l1:
                {
                    if (areas instanceof Collection) {
                        if (((Collection<?>) areas).isEmpty()) {
                            break l1;
                        }
                    }

                    Iterator<Rect> iter = areas.iterator();

                    do {
                        if (!iter.hasNext()) {
                            break l1;
                        }

                        Rect area = iter.next();

                        allAreasEmpty = area.isEmpty();

                        if (!allAreasEmpty) {
                            break l1;
                        }

                    } while (true);
                }

                if (!allAreasEmpty) {
                    // Uses whole-screen metrics from the system resources, not the size of the
                    // view's window.
                    DisplayMetrics displayMetrics = Resources.getSystem()
                            .getDisplayMetrics();

                    float screenWidth = displayMetrics.widthPixels;

                    float cutoutX = cutoutWindowInsets
                            .getBoundingRectTop()
                            .exactCenterX();

                    // Only a cutout away from the horizontal center adds its own inset
                    excludeCutout = !((0.4f * screenWidth <= cutoutX)
                            && (cutoutX <= 0.6f * screenWidth));
                }
            }

            if (excludeCutout) {
                typeMask = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
            } else {
                typeMask = WindowInsets.Type.systemBars();
            }

            // WindowInsets.Type masks and getInsets(int) require API level 30 or later.
            Insets windowInsets = insets.getInsets(typeMask);
            Objects.requireNonNull(windowInsets, "");

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            ViewGroup.MarginLayoutParams layoutParamsNullable = ((
                    layoutParams instanceof ViewGroup.MarginLayoutParams)
                    ? ((ViewGroup.MarginLayoutParams) layoutParams)
                    : null);

            // Without margin params no margins are set, but the insets are still consumed.
            if (layoutParamsNullable != null) {
                layoutParamsNullable.setMargins(
                        windowInsets.left,
                        windowInsets.top,
                        windowInsets.right,
                        windowInsets.bottom
                );
            }

            // Consumed insets are not dispatched further to child views.
            return WindowInsets.CONSUMED;
        }
    }

    public static void setupWindowInsets(FrameLayout frameLayout) {
        Objects.requireNonNull(frameLayout, "");

        frameLayout.setOnApplyWindowInsetsListener(WindowInsetsHelper::onApplyWindowInsets);
    }

}
