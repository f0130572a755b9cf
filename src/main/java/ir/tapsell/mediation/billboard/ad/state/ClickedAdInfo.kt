/*
 * Carries a clicked ad's id and the tag of the clicked element.
 */
package ir.tapsell.mediation.billboard.ad.state

data class ClickedAdInfo(
    val adId: String,
    val elementTag: String
)
