package ir.tapsell.mediation.internal

/**
 * Reports a timeout as an ordinary failure with a fixed message.
 */
internal class TimeoutAction(private val callback: AdCacheRequestCallback.Failure) : () -> Unit {
    override fun invoke() {
        callback.onFailure("Tapsell timeout")
    }
}
