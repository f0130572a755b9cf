/*
 * Three text truncation modes, each with an integer value, that map to the matching
 * TextUtils.TruncateAt constant.
 */
package ir.tapsell.mediation.billboard.internal;

import android.text.TextUtils;

import support.KotlinDefaultThrower;

import org.jetbrains.annotations.NotNull;

public enum TruncateMode {
    START(1),

    END(2),

    MARQUEE(3);

    private final int value;

    TruncateMode(int value) {
        this.value = value;
    }

    @NotNull
    public final TextUtils.TruncateAt getTruncateAt() {

        // Every constant has a case that returns, so the lines after the switch run only if no
        // case matched.
        switch (TruncateMode.this) {
            case START:
                return TextUtils.TruncateAt.START;
            case END:
                return TextUtils.TruncateAt.END;
            case MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
        }

        // KotlinDefaultThrower.fail is called, and null is returned only if that call comes back.
        KotlinDefaultThrower.fail();

        return null;
    }

    public final int getValue() {
        return value;
    }
}
