package ir.tapsell.mediation.session;

import ir.tapsell.mediation.core.internal.TapsellException;

import kotlin.w0_2;

/**
 * The varargs are stored as given. A call with no arguments leaves an empty array.
 */
public final class SessionException extends TapsellException {
    public final w0_2[] arguments;

    public SessionException(String message, w0_2... arguments) {
        super(message);
        this.arguments = arguments;
    }
}
