package ir.tapsell.mediation.core.utils.common;

import ir.tapsell.mediation.core.internal.TapsellException;

import org.jetbrains.annotations.NotNull;

/**
 * Exception of retrofit responses receiving failure code
 *
 * @param httpCode http code of this response. e.g number 404 for not found address errors
 * @param name     message of the failed response
 */
final class NetworkFailureResponseException extends TapsellException {
    /**
     * The message reads, for example, "Failure response code, 404, was received on network call:
     * Not Found".
     */
    public NetworkFailureResponseException(int httpCode, @NotNull String name) {
        super("Failure response code, " + httpCode + ", was received on network call: " + name);
    }
}
