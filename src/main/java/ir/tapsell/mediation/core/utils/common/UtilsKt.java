/*
 * Lowercases with Locale.US so output doesn't vary with the device's default locale; a null input
 * returns null instead of throwing.
 */
package ir.tapsell.mediation.core.utils.common;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class UtilsKt {
    @Nullable
    public static final String toLowerCase(@Nullable String value) {
        if (value != null) {
            Locale locale = Locale.US;
            String obj = value.toLowerCase(locale);
            return obj;
        }
        return null;
    }
}
