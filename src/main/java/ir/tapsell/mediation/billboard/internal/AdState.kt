/*
 * Internal to the module. ACTIVE and PAUSED are the states between the first and the last.
 */
package ir.tapsell.mediation.billboard.internal

/** Where an onboard ad is in its life: drawn first from INITIATED, ended in TERMINATED. */
internal enum class AdState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED,
}
