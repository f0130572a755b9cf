/*
 * Routes an image load result. A null throwable counts as success and clears the placeholder on
 * the reset action's view. Any error goes to the failure handler instead.
 */
package ir.tapsell.mediation.billboard.internal

internal class ErrorCallbackHandler(
    private val resetAction: ImageViewResetAction,
    private val callback: ImageDownloadFailureHandler
) :
    (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        if (it == null) {
            PlaceholderUtils.clearPlaceholder(resetAction.imageView)
        } else {
            callback.invoke(it)
        }
    }
}
