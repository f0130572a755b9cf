/*
 * Downloads the billboard config map for the current application id and wraps either success or
 * failure in a Result.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class ConfigFetcher(
    private val remote: BillboardApiRepository
) {
    suspend fun fetch(): Result<Map<String, Any>> = runCatching {
        AppConfig.applicationId.let { appId ->
            remote.serveApi.fetchConfig(appId).let {
                if (it.isSuccessful) {
                    // A successful response with no body yields an empty map, not a failure.
                    it.body() ?: emptyMap()
                } else {
                    throw TapsellException(
                        "Error fetching billboard config: ${it.code()} - ${it.message()}"
                    )
                }
            }
        }
    }
}
