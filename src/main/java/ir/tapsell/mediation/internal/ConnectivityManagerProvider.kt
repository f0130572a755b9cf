/*
 * Returns the system ConnectivityManager through the resolver's context, and null when the service
 * lookup returns anything else, including null.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.net.ConnectivityManager

private class ConnectivityManagerProvider(private val networkTypeResolver: NetworkTypeResolver) :
    () -> ConnectivityManager? {
    override fun invoke(): ConnectivityManager? {
        val systemService =
            networkTypeResolver.context.getSystemService(Context.CONNECTIVITY_SERVICE)

        return if (systemService is ConnectivityManager) {
            systemService
        } else {
            null
        }

    }
}
