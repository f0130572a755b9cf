/*
 * Asks a network for a bid; onSuccess hands the bid back, and onFailure reports that there is
 * none.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/** A request for a network's bid. */
public interface MediationAdBidRequest extends MediationAdUnitRequest {
    void onSuccess(@NotNull MediationAdBid bid);
}
