/*
 * Classifies the device's current connection by asking the ConnectivityManager for the active
 * network's capabilities. It returns Unknown when the network-state permission is not granted or
 * any exception occurs. It returns NotConnected when there is no manager or no capabilities. The
 * manager is obtained lazily on first use through connectivityManagerLazy.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NetworkTypeResolver {

    public final Context context;

    /**
     * A Kotlin Lazy caches its value, so both reads in getConnectionType return the same manager.
     */
    public final Lazy connectivityManagerLazy;

    public NetworkTypeResolver(final Context context) {
        context.getClass();
        this.context = context;
        connectivityManagerLazy = LazyKt.lazy(new ConnectivityManagerProvider(this));
    }

    public final ConnectionType getConnectionType() {
        ConnectionType connectionType = ConnectionType.Unknown;

        try {
            Context context = this.context;
            context.getClass();
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityManagerLazy.getValue();

                if (connectivityManager != null) {
                    ConnectivityManager map = (ConnectivityManager) connectivityManagerLazy.getValue();
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities((map != null ? map.getActiveNetwork() : null));

                    // The transport tests run in a fixed order and the first match wins, so a
                    // network reporting several transports is labelled by the earliest test that
                    // matches.
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(1)) {
                            return ConnectionType.Wifi;
                        }
                        if (networkCapabilities.hasTransport(0)) {
                            return ConnectionType.Mobile;
                        }
                        if (networkCapabilities.hasTransport(4)) {
                            return ConnectionType.VPN;
                        }
                        if (networkCapabilities.hasTransport(3)) {
                            return ConnectionType.Ethernet;
                        }
                    } else {
                        return ConnectionType.NotConnected;
                    }

                } else {
                    return ConnectionType.NotConnected;
                }
            } else {
                // Without the permission, the connection state is treated as unknown rather than
                // disconnected.
                return ConnectionType.Unknown;
            }

        } catch (Exception unused) {
            return ConnectionType.Unknown;
        }

        // Reached only when capabilities exist but none of the four tested transports match, which
        // gives Unknown.
        return connectionType;
    }
}
