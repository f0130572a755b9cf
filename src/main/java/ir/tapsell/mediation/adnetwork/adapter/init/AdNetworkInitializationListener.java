/*
 * Callback contract for ad network initialization: success hands back an AdapterRegistry, failure
 * hands back an error message.
 */
package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

import org.jetbrains.annotations.NotNull;

public interface AdNetworkInitializationListener {

    void onSuccess(@NotNull AdapterRegistry adapterRegistry);

    void onFailure(@NotNull String error);
}
