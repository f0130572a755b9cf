/*
 * When invoked, calls add on the supplied Moshi builder with the held factory object.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class MoshiFactoryInstallerC(
    private val factory: Any
) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(factory)
    }
}
