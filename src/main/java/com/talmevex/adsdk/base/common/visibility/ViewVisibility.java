/*
 * Fills rect with the on-screen part of a view and returns true only when the view passes
 * ViewStateUtils.isVisible, has a positive measured size, and getGlobalVisibleRect reports a
 * visible area.
 */
package com.talmevex.adsdk.base.common.visibility;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.utils.ViewStateUtils;

public final class ViewVisibility {
	@NonNull
	public static boolean computeVisibleRect(View view, @NonNull Rect rect) {
        // An unmeasured view (width or height 0) returns false before the system query.
        if (view == null || !ViewStateUtils.isVisible(view) || view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return false;
        }

        return view.getGlobalVisibleRect(rect);
	}
}
