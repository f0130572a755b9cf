/*
 * Two mutable points, each null until a caller sets it.
 */
package com.talmevex.adsdk.base.common;

import android.graphics.Point;

/**
 * Where the last touch went down and came up.
 */
public final class TouchRecord {
    public Point downPoint;
    public Point upPoint;
}
