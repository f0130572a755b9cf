/*
 * Callback for an ad network request: both outcomes carry the request id and the per-network fill
 * responses, and onFailure also carries a message.
 */
package ir.tapsell.mediation.ad.request;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdNetworkRequestListener {

	void onSuccess(@NotNull String requestId, @NotNull List<AdNetworkFillResponse> requestsList);

	void onFailure(@NotNull String requestId, @NotNull String message, @NotNull List<AdNetworkFillResponse> requestsList);
}
