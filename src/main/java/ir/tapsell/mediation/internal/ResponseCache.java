/*
 * Holds a response source together with two insertion-ordered maps: one from string keys to
 * item-list holders, and one from string keys to ad network names.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.LinkedHashMap;

public final class ResponseCache {
    public final ResponseSource responseSource;

    public final LinkedHashMap<String, ItemListHolder> byId = new LinkedHashMap<>();
    public final LinkedHashMap<String, AdNetwork.Name> byZone = new LinkedHashMap<>();

    public ResponseCache(ResponseSource responseSource) {
        responseSource.getClass();
        this.responseSource = responseSource;
    }
}
