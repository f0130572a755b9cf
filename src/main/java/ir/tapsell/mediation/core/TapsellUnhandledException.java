/*
 * A final unchecked exception that requires a non-null cause; RuntimeException(Throwable) takes
 * its message from the cause's toString.
 */
package ir.tapsell.mediation.core;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a throwable that escaped the SDK's own code (a crash or an executor task), so that it is
 * logged and reported as the SDK's.
 */
public final class TapsellUnhandledException extends RuntimeException {
    public TapsellUnhandledException(@NotNull Throwable cause) {
        super(cause);
    }
}
