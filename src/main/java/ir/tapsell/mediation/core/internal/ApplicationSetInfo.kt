/*
 * Holds an application-set id and its scope, either of which may be absent.
 */
package ir.tapsell.mediation.core.internal

internal data class ApplicationSetInfo(val id: String?, val scope: Int?)
