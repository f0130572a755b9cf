/*
 * Signals that a component could not be obtained, with its identifier appended to a fixed message.
 */
package ir.tapsell.mediation.core.internal.init;

import ir.tapsell.mediation.core.internal.TapsellException;

import org.jetbrains.annotations.NotNull;

public final class ComponentNotAvailableException extends TapsellException {
    public ComponentNotAvailableException(@NotNull String identifier) {
        super("Could not obtain Tapsell component ".concat(identifier));
    }
}
