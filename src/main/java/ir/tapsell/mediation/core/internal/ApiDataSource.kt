/*
 * Fetches the SDK config map and the user id from a remote API. Each call runs on the IO
 * dispatcher and returns a Result instead of throwing.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.network.model.UserIdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApiDataSource(
    private val deviceInfoProvider: DeviceInfoModelProvider,
    config: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {

    /**
     * The service is built once at construction from the configured base URL and the shared Moshi
     * instance.
     */
    private val service: UserInfoApi = serviceGenerator.createService(
        config.getApiBaseUrl(),
        UserInfoApi::class.java,
        moshi,
    )

    suspend fun fetchConfig(): Result<Map<String, Any?>> = withContext(Dispatchers.IO) {
        runCatching {
            val response = service.fetchConfig()
            // A successful response with no body gives an empty map, not a failure.
            if (response.isSuccessful) return@runCatching response.body() ?: emptyMap()
            // Thrown inside runCatching, so callers get it as a Result.failure that carries the
            // status code and message.
            throw TapsellException("Error fetching sdk config: ${response.code()} - ${response.message()}")
        }
    }

    suspend fun fetchUserId(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val deviceInfo = deviceInfoProvider.getDeviceInfo()
            val response = service.fetchUserInfo(UserIdRequest(deviceInfo))

            // A missing body or userId gives an empty string.
            if (response.isSuccessful) return@runCatching response.body()?.userId ?: ""
            throw TapsellException("Error fetching user-id: ${response.code()} - ${response.message()}")
        }
    }
}
