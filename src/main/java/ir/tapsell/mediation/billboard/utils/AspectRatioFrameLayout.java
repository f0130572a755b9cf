/*
 * Frame layout that reshapes its measured size to match a target width-to-height ratio. After the
 * normal measure pass it compares the target ratio with the measured one. Differences within 1%
 * leave the size alone; otherwise the resize mode picks which side to recompute, and the children
 * are measured again with exact specs. Changing the ratio or the mode requests a new layout, and
 * each measure pass posts the shared relayout runnable only if its posted flag is not already set.
 */
package ir.tapsell.mediation.billboard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.mediation.billboard.internal.AspectRatioListener;
import ir.tapsell.mediation.billboard.internal.AspectRatioRelayout;
import ir.tapsell.mediation.billboard.internal.ResizeMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AspectRatioFrameLayout extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;

    // Relative deviation from the target aspect ratio that is tolerated without resizing
    private static final float MAX_ASPECT_ALLOWED_ERROR = 0.01F;

    /**
     * Target width divided by height; zero or a negative value turns reshaping off.
     */
    public float aspectRatio;

    public final AspectRatioRelayout relayout = new AspectRatioRelayout(this);
    public ResizeMode resizeMode = ResizeMode.FIT;

    public AspectRatioFrameLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NotNull
    public final ResizeMode getResizeMode$billboard_release() {
        return resizeMode;
    }

    public final void setResizeMode$billboard_release(@NotNull ResizeMode mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

    public final void setAspectRatioListener(@Nullable AspectRatioListener listener) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) return;

        int W = getMeasuredWidth();
        int H = getMeasuredHeight();

        // Example: with a ratio of 2.0 and a measured size of 300x200, the result is 2.0 / 1.5 - 1
        // = 0.33, which is positive, so the view is narrower than the target.
        float aspectDeformation = aspectRatio / ((float) W / H) - 1;
        // Within the tolerance the measured size is kept as is, but the relayout is still posted.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_ALLOWED_ERROR) {
            if (!relayout.posted) {
                relayout.posted = true;
                relayout.view.post(relayout);
            }
            return;
        }

        switch (resizeMode) {
            case FIXED_WIDTH:
                // The int cast truncates, so a width of 301 with a ratio of 2.0 gives a height of
                // 150.
                H = (int) (W / aspectRatio);
                break;
            case FIXED_HEIGHT:
                W = (int) (H * aspectRatio);
                break;
            case ZOOM:
                // Zoom enlarges one side to cover the target: in the 300x200 example, W becomes
                // 200 * 2 = 400, wider than measured.
                if (aspectDeformation > 0) {
                    W = (int) (H * aspectRatio);
                } else {
                    H = (int) (W / aspectRatio);
                }
                break;
            case FIT:
                // Fit shrinks one side to fit inside: in the same example, H becomes 300 / 2 = 150
                // and the width is kept.
                if (aspectDeformation > 0) {
                    H = (int) (W / aspectRatio);
                } else {
                    W = (int) (H * aspectRatio);
                }
                break;
            default:
                break;
        }

        if (!relayout.posted) {
            relayout.posted = true;
            relayout.view.post(relayout);
        }

        // Remeasuring with EXACTLY specs makes the recomputed size final for this frame and its
        // children.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY)
        );
    }

    public final void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
