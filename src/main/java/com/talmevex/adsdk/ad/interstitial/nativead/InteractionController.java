/*
 * Wires touch listeners onto an interstitial's click areas so that their touches reach one shared
 * TouchDetector. It also keeps a main-thread handler and an end-card flag for the ad view.
 * bindClickArea creates the detector lazily from the root's context on first use, and every view
 * bound after that feeds the same instance.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.base.common.touch.TouchDetector;

/**
 * Watches the touches on a full-screen ad's click areas, so that a click can be told from a
 * swipe, and activates the end card once the view is laid out.
 */
public final class InteractionController {

    /**
     * Bound to the main looper, so an action given to post runs on the UI thread whichever thread
     * calls post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public boolean endCardPending;
    @Nullable
    private TouchDetector touchDetector;

    public void post(Runnable action) {
        handler.post(action);
    }

    public void activateEndCard(@NonNull ViewGroup root) {
        endCardPending = false;
    }

    /**
     * Feeds the touches on view (except those on the excluded view) to the touch detector; the
     * view's clicks are left to its click listener.
     */
    public void bindClickArea(@NonNull ViewGroup root, @NonNull View view, @Nullable AdInfo adInfo, int area, int mode, @Nullable final View excluded) {
        // An ad that is missing or not clickable gets no touch listener at all, and no detector is
        // created for it.
        if (adInfo == null || !adInfo.isClickable()) {
            return;
        }
        if (touchDetector == null) {
            touchDetector = new TouchDetector(root.getContext());
        }
        // Captured in a final local so that the anonymous listener can use it; every bound view
        // shares this one detector.
        final TouchDetector detector = touchDetector;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (excluded != null) {
                    Rect bounds = new Rect();
                    // Raw coordinates are relative to the screen, as the global visible rect is. A
                    // touch inside the visible part of the excluded view is passed on without the
                    // detector ever seeing it.
                    if (excluded.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return false;
                    }
                }
                detector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still gets it.
                return false;
            }
        });
    }
}
