/*
 * Calls one callback URL through the event API and reports the outcome as a Result instead of
 * throwing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class CallbackSender(
    private val remote: BillboardApiRepository,
    private val callbackUrl: String
) {
    suspend fun send(): Result<Unit> = runCatching {
        remote.eventApi.fetchUrl(callbackUrl).let {
            // Any status outside 200–299 becomes a failed Result.
            if (!it.isSuccessful) {
                throw TapsellException(
                    "Error calling callback: ${it.code()} - ${it.message()}"
                )
            }
        }
    }
}
