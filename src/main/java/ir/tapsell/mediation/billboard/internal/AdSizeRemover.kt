/*
 * Wraps the key in an AdSizeRemovalAction and leaves running that removal to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AdSizeRemover(
    private val registry: AdSizeRegistry,
) : Function1<String, Unit> {

    override fun invoke(key: String) {
        cpuExecutor(AdSizeRemovalAction(registry, key))
    }
}
