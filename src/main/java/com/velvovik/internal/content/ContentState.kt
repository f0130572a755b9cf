/*
 * Read-only view of a loaded ad's mediation details; it only exposes getters, so readers cannot
 * change them.
 */
package com.velvovik.internal.content

/** The mediation state of a loaded ad that the SDK keeps beside what the app sees. */
interface ContentState {
    val unitLabel: String?
    fun getPrefixedNetwork(): String
    fun getAdNetworkId(): Int
    fun getLoadMode(): String
    fun getRawCpm(): Double
}
