/*
 * Cancels the held OkHttp call when invoked and ignores the cause.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.Call

internal class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
