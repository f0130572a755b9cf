/*
 * Gives a media container a concrete size when its width or height is wrap_content or unspecified.
 * When either measure spec is not EXACTLY, onMeasure works out a size for that dimension and
 * passes both sizes to FrameLayout as EXACTLY specs, so children get fixed bounds. A missing width
 * falls back to 100 dp, and a height defaults to 200 dp, capped by an AT_MOST limit. When both
 * specs are EXACTLY they pass through unchanged.
 */
package com.vallania.sdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class MediaView extends FrameLayout {
    private static final int DEFAULT_WRAP_CONTENT_HEIGHT_DP = 200; // dp
    private static final int MIN_WRAP_CONTENT_WIDTH_DP = 100; // dp

    public MediaView(@NonNull Context context) {
        super(context);
    }

    public MediaView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dipsToIntPixels(int dips) {
        Context context = getContext();
        if (context == null) return 0;
        // Rounds to the nearest pixel: at density 2.625, 100 dp gives 262.5 + 0.5, which is 263
        // px.
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int resolveWidth(int widthMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For an AT_MOST width the parent's full maximum is used, and only a size of 0 (as with
        // UNSPECIFIED) falls back to the 100 dp minimum.
        if (width > 0) return width;
        return dipsToIntPixels(MIN_WRAP_CONTENT_WIDTH_DP);
    }

    private int resolveWrapContentHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int defaultHeight = dipsToIntPixels(DEFAULT_WRAP_CONTENT_HEIGHT_DP);
        // Example at density 2: with AT_MOST 300 px, min(400, 300) gives 300. With UNSPECIFIED, or
        // AT_MOST 0, the result is 400.
        if (heightMode == MeasureSpec.AT_MOST && measuredHeight > 0) {
            return Math.min(defaultHeight, measuredHeight);
        } else {
            return defaultHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean widthWrapContent = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;
        boolean heightWrapContent = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        if (widthWrapContent || heightWrapContent) {
            int measuredWidth = widthWrapContent ? resolveWidth(widthMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = heightWrapContent ? resolveWrapContentHeight(
                    heightMeasureSpec) : MeasureSpec.getSize(heightMeasureSpec);
            // Both specs become EXACTLY, so FrameLayout measures children against the sizes
            // derived here.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
