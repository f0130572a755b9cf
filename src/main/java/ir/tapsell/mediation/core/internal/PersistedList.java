/*
 * A mutable List that has an explicit save operation for persisting its contents.
 */
package ir.tapsell.mediation.core.internal;

import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public interface PersistedList<T> extends List<T>, KMutableList {
    void save();
}
