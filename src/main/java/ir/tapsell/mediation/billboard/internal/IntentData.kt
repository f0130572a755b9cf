/*
 * Holds intent parameters as strings, where isService and packageName may be absent.
 */
package ir.tapsell.mediation.billboard.internal

data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
)
