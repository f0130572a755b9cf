/*
 * A checked exception, so callers must catch or declare it; both message and cause may be null.
 */
package ir.tapsell.mediation.core.internal;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the exceptions that the SDK raises itself.
 */
public class TapsellException extends Exception {
    public TapsellException(@Nullable String message) {
        super(message);
    }

    public TapsellException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
