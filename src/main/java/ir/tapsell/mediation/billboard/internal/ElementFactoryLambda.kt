/*
 * Builds a fresh CoilImageLoader from the factory's context on each call.
 */
package ir.tapsell.mediation.billboard.internal

internal class ElementFactoryLambda(
    val factory: ImageLoaderFactory
) : () -> CoilImageLoader {
    override fun invoke(): CoilImageLoader = CoilImageLoader(factory.context)

}
