package ir.tapsell.mediation.core.internal

/**
 * True only in the SDK's own development builds (debug logging, network inspection and mock
 * responses); this is a release build.
 */
fun development(): Boolean = false
