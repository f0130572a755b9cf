/*
 * Holds one bid taken from a bid response and reads the creative id and notice URLs from the bid
 * JSON on each access.
 */
package com.velvovik.mediation.bidding

import org.json.JSONObject

/**
 * The winning bid of an OpenRTB bid response: the bid object, its seat, the response id,
 * currency, price and ad markup, and its win, loss and billing notice URLs.
 */
class BidResponse(
    val bid: JSONObject,
    val seat: String,
    val bidId: String,
    val currency: String,
    val price: Double,
    val adm: String
) {
    /**
     * optString gives an empty string for a missing key, and ifEmpty turns that into null; the
     * notice URLs do the same.
     */
    val creativeId: String? get() = bid.optString("crid").ifEmpty { null }
    /**
     * For a price of 1.5, a nurl ending in p=${AUCTION_PRICE} becomes p=1.5, as Double.toString
     * prints it.
     */
    val winUrl: String? get() = notice("nurl")
    val lossUrl: String? get() = notice("lurl")
    val billingUrl: String? get() = notice("burl")

    /** The notice URL with the ${AUCTION_PRICE} macro filled; ${AUCTION_LOSS} stays for the loss. */
    private fun notice(name: String): String? = bid.optString(name).ifEmpty { null }
        ?.replace("\${AUCTION_PRICE}", price.toString())
}
