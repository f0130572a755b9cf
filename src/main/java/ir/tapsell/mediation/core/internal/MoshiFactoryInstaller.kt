/*
 * When invoked, passes the held factory object to the given Moshi builder.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

class MoshiFactoryInstaller(
    private val factory: Any
) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(factory)
    }
}
