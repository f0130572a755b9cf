/*
 * Turns a blocking OkHttp call into a suspending Result. execute runs on the calling thread, and a
 * thrown exception, a status outside 200–299 or a missing body each become a failure. A successful
 * body is returned still open. The response is closed only if cancellation drops the resumed
 * value.
 */
package ir.tapsell.mediation.billboard.internal

import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.ResponseBody

internal suspend fun Call.await(): Result<ResponseBody> =
    suspendCancellableCoroutine { continuation ->
        // Cancel the call if the coroutine is cancelled.
        continuation.invokeOnCancellation(CallCancelHandler(this))

        // Execute the call and handle the response.
        val response = try {
            execute()
        } catch (ex: Throwable) {
            continuation.resume(Result.failure(ex))
            return@suspendCancellableCoroutine
        }
        val body = response.body
        when {
            !response.isSuccessful -> {
                // The response is closed here because the caller never receives it on this path.
                response.close()
                continuation.resume(
                    Result.failure(IOException("unsuccessful response code: ${response.code}"))
                )
            }

            body == null -> {
                response.close()
                continuation.resume(
                    Result.failure(IOException("response body is null"))
                )
            }

            else -> {
                continuation.resume(Result.success(body), ResponseCloser(response))
            }
        }
    }
