/*
 * Base for classes that send data to Unity: subclasses turn payloads into JSON with the shared
 * TapsellMoshi, then pass that string under a message name to the UnityGateway.
 */
package ir.tapsell.mediation.unity;

import ir.tapsell.mediation.core.moshi.TapsellMoshi;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractUnityCommunicator {

    @NotNull
    private final UnityGateway gateway;
    @NotNull
    private final TapsellMoshi moshi;

    public AbstractUnityCommunicator(@NotNull UnityGateway gateway, @NotNull TapsellMoshi moshi) {
        this.gateway = gateway;
        this.moshi = moshi;
    }

    /**
     * Both helpers are final, so subclasses reuse them but cannot change how payloads are encoded
     * or delivered.
     */
    public final void sendMessageToUnity(@NotNull String messageName, @NotNull String message) {
        gateway.sendMessageToUnity(messageName, message);
    }

    @NotNull
    public final <T> String toJson(@NotNull Class<T> type, T content) {
        return moshi.toJson(type, content);
    }
}
