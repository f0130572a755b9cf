/*
 * When invoked, adds the held factory object to the Moshi builder it receives.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class MoshiFactoryInstallerB(
    private val factory: Any
) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(factory)
    }
}
