/*
 * The six ad formats; each AdRequest and AdapterRequest subclass fixes one of them.
 */
package ir.tapsell.mediation.ad

/**
 * The kinds of ad that the mediator requests and shows; requests, waterfalls and reports carry
 * them by name.
 */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    PRE_ROLL,
    APP_OPEN
}
