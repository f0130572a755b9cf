/*
 * A bid whose price is known before its content, which is loaded only after the bid wins.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/**
 * A bid of a network: its price is known, its content is loaded once the bid wins, and a lost bid
 * is told why.
 */
public interface MediationAdBid extends MediationAd {
    @NotNull String getBidResponse();

    /**
     * Called with the content request to answer, along with a price and a network id.
     */
    void loadAdContent(@NotNull MediationAdContentRequest request, double cpm, int network);

    /**
     * @param reason 2 timeout, 100 not the highest price, 102 lost to a higher bid, 103 below the
     *               floor.
     */
    void noticeLoss(int reason, double winnerCpm, int winnerNetwork);
}
