/*
 * Adapters pass these constants when they report errors, for example AdNotFoundException with
 * Legacy.
 */
package ir.tapsell.mediation.adnetwork

/**
 * The ad networks that the mediator knows. A name that the server gives and that is not listed
 * here becomes [Name.Unknown].
 */
object AdNetwork {
    enum class Name {
        Tapsell,
        Legacy,
        Unknown
    }
}
