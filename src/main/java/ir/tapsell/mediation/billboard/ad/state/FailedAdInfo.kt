/*
 * Pairs a failed ad's id with its show failure message.
 */
package ir.tapsell.mediation.billboard.ad.state

data class FailedAdInfo(
    val adId: String,
    val message: String
)
