/*
 * A media view whose measured height can be capped. onMeasure shrinks the size in the height spec
 * to the limit given to setMaxHeight and keeps the spec's mode, then measures as usual.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.adview.MediaView;

public class MaximumHeightMediaView extends MediaView {
    /**
     * Zero or a negative value means no cap, and the field starts at 0.
     */
    private int maxHeight;

    public MaximumHeightMediaView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int limit = this.maxHeight;
        // Example: with a limit of 400, a spec of AT_MOST 900 becomes AT_MOST 400, while a spec of
        // 300 is left alone.
        if (limit > 0 && height > limit) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // This does not request a new layout, so the cap takes effect at the next measure pass.
        this.maxHeight = maxHeight;
    }

    public MaximumHeightMediaView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MaximumHeightMediaView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
