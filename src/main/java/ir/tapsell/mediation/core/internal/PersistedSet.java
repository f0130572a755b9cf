/*
 * A mutable Set that has an explicit save operation for persisting its contents.
 */
package ir.tapsell.mediation.core.internal;

import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public interface PersistedSet<T> extends Set<T>, KMutableSet {
    void save();
}
