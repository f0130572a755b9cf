/*
 * Closes the held response; await uses it to release a body that cancellation drops.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.Response

internal class ResponseCloser(private val response: Response) : (Throwable) -> Unit {

    override fun invoke(ignored: Throwable) {
        response.close()
    }
}
