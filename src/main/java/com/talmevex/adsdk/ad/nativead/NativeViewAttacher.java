/*
 * Turns a view into a click area by installing a listener that forwards the root, the clicked
 * view, the area tag and the click mode to a tracker.
 */
package com.talmevex.adsdk.ad.nativead;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.inner.tracker.AdViewTracker;

/**
 * Makes a view of an ad's layout a click area: a click goes to the tracker with the area's tag.
 */
public final class NativeViewAttacher {

    public static void attach(@NonNull final View root, @NonNull View view, final int tag, @Nullable final AdViewTracker tracker, final int mode) {
        // This replaces any listener the view already had, and with a null tracker its clicks do
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (tracker != null) {
                    tracker.onClick(root, clicked, tag, mode);
                }
            }
        });
    }
}
