/*
 * Wraps Android's GestureDetector to record, for each touch sequence, when the finger went down,
 * where it went down and up, and whether a single tap was recognised. onTouchEvent clears the tap
 * flag and stores the time and down point on ACTION_DOWN, and stores the up point on ACTION_UP. It
 * then passes every event to the base detector, which calls TapListener to set tapped. The
 * constructor turns long-press detection off.
 */
package com.talmevex.adsdk.base.common.touch;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.TouchRecord;

public final class TouchDetector extends GestureDetector {
	/**
	 * Holds -1 until the first ACTION_DOWN, so isRecentTouch compares the current time against -1
	 * and returns false before any touch.
	 */
	private long lastTouchTime;
	@NonNull
	public TapListener listener;
	private TouchRecord touchPoints;

	/**
	 * TouchDetector clears tapped on every ACTION_DOWN, and this listener sets it when the base
	 * detector reports a single tap-up, so the flag only describes the current or latest gesture.
	 */
	public final static class TapListener extends SimpleOnGestureListener {
		public boolean tapped;

		public TapListener() {
			this.tapped = false;
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) {
			this.tapped = true;
			return super.onSingleTapUp(e);
		}
	}

	private TouchDetector(Context context, @NonNull TapListener listener) {
        super(context, listener);
		this.lastTouchTime = -1;
		this.touchPoints = new TouchRecord();
		this.listener = listener;
		this.setIsLongpressEnabled(false);
	}

	public TouchDetector(@NonNull Context context) {
		this(context, new TapListener());
	}

	// true if the last touch-down happened within the last 3 seconds
	public final boolean isRecentTouch() {
        // Example: a down at t=10000 ms checked at t=12500 gives 2500 <= 3000, so true; checked at
        // t=13001 it gives false.
        return System.currentTimeMillis() - this.lastTouchTime <= 3000L;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		Point p;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			this.listener.tapped = false;
			this.lastTouchTime = System.currentTimeMillis();
			// Coordinates are rounded to whole pixels, e.g. x=12.5 becomes 13.
			this.touchPoints.downPoint = new Point(Math.round(event.getX()), Math.round(event.getY()));
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			p = new Point(Math.round(event.getX()), Math.round(event.getY()));
			this.touchPoints.upPoint = p;
		}
		// Every action is forwarded after the bookkeeping, so tapped is cleared before the base
		// detector can set it again on the matching ACTION_UP.
		return super.onTouchEvent(event);
	}
}
