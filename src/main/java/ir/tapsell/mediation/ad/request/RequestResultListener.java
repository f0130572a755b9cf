/*
 * Callback receiving either a response string on success or a failure message.
 */
package ir.tapsell.mediation.ad.request;

import org.jetbrains.annotations.NotNull;

public interface RequestResultListener {

    void onSuccess(@NotNull String response);

    void onFailure(@NotNull String message);
}
