/*
 * Shared adapter contracts: a failure callback for shown ads, a marker listener type, and the
 * stage that not-found errors carry.
 */
package ir.tapsell.mediation.adnetwork.adapter

/**
 * An adapter's listener of a shown ad: told when the show fails.
 */
interface AdapterAdListener {
    fun onAdFailed(message: String)
}

/**
 * Given to a pre-roll adapter's VAST url lookup.
 */
interface AdapterPreRollAdListener

/**
 * The stage of an ad's life at which an adapter found no ad.
 */
enum class ErrorStage {
    SHOW,
    DESTROY
}
