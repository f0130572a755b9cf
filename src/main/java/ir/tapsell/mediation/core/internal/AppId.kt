/*
 * Wraps an application id string as a MediationAppKey with value-based equality.
 */
package ir.tapsell.mediation.core.internal

data class AppId(val id: String) : MediationAppKey
