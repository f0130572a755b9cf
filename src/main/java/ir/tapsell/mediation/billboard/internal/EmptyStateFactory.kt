/*
 * Singleton factory that returns a new GlideImageLoader on every call.
 */
package ir.tapsell.mediation.billboard.internal

internal object EmptyStateFactory : () -> GlideImageLoader {
    override fun invoke(): GlideImageLoader = GlideImageLoader()
}
