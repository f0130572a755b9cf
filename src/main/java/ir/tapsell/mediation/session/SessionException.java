/*
 * An exception for session errors that keeps its message together with named key-value pairs,
 * stored as given in a public array.
 */
package ir.tapsell.mediation.session;

import ir.tapsell.mediation.core.internal.TapsellException;

import kotlin.Pair;

public final class SessionException extends TapsellException {
    public final Pair<String, ?>[] arguments;

    public SessionException(String message, Pair<String, ?>... arguments) {
        super(message);
        this.arguments = arguments;
    }
}
