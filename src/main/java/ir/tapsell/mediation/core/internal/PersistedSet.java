package ir.tapsell.mediation.core.internal;

import java.util.Set;

import jb.h_2;

/**
 * Storage-backed set. save is the explicit call that persists it.
 */
public interface PersistedSet<T> extends Set<T>, h_2 {
    void save();
}
