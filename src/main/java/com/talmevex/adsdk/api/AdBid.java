package com.talmevex.adsdk.api;

import androidx.annotation.Nullable;

/**
 * AdBid contains data of an ad bid.
 */
public interface AdBid {

    /**
     * Loss reason codes passed as loseReason to notifyLoss; the values are not contiguous.
     */
    int LOSS_REASON_UNKNOWN = 1;

    int LOSS_REASON_LOWER_THAN_FLOOR_PRICE = 100;

    int LOSS_REASON_LOWER_THAN_HIGHEST_PRICE = 102;

    /**
     * Returns the bid id of this ad bid.
     *
     * @return the bid id of the ad bid.
     */
    String getBidId();

    /**
     * Notifies that this ad bid wins the auction.
     *
     * @param winningPrice the winning price.
     */
    void notifyWin(@Nullable Double winningPrice, @Nullable String winningCurrency);

    /**
     * Notifies that this ad bid loses the auction.
     *
     * @param winningPrice the winning price.
     * @param loseReason   the reason of this loss.
     */
    void notifyLoss(@Nullable Double winningPrice, @Nullable String winningCurrency, int loseReason);

    /**
     * Returns the bidding price of the ad bid.
     *
     * @return the bidding price of this ad bid.
     */
    double getBiddingPrice();
}
