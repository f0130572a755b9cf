/*
 * Identifies the mediation app by a secret string.
 */
package ir.tapsell.mediation.core.internal

internal data class SecretKey(val secret: String) : MediationAppKey
