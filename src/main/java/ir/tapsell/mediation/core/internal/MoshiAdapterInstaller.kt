/*
 * When invoked, registers one JSON adapter for one type on a Moshi builder, so adapter setup can
 * be passed around as a function.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class MoshiAdapterInstaller(
    private val type: Class<*>,
    private val adapter: JsonAdapter<*>
) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(type, adapter)
    }
}
