/*
 * Holds the set of every NoStandardHeaders.Info value, built once when the class loads.
 */
package ir.tapsell.mediation.core.network;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class DefaultHeaders {
    public static final Set<NoStandardHeaders.Info> allInfos;

    static {
        allInfos = ArraysKt.toSet(NoStandardHeaders.Info.values());
    }
}
