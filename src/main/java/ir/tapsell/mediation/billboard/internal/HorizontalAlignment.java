/*
 * Horizontal alignment options, which getToGravity maps to android.view.Gravity constants.
 */
package ir.tapsell.mediation.billboard.internal;

import android.annotation.SuppressLint;
import android.view.Gravity;

import support.KotlinDefaultThrower;

public enum HorizontalAlignment {
    CENTER, LEFT, RIGHT;

    /**
     * Absolute LEFT and RIGHT do not flip in right-to-left layouts; the annotation silences the
     * lint warning about that. CENTER maps to Gravity.CENTER, which also centers vertically.
     */
    @SuppressLint("RtlHardcoded")
    public final int getToGravity() {
        int gravity;
        switch (this) {
            case LEFT:
                gravity = Gravity.LEFT;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
            default:
                KotlinDefaultThrower.fail();
                gravity = 0;
                break;
        }

        return gravity;
    }
}
