package ir.tapsell.mediation.core.internal;

import java.util.List;

import jb.e_2;

/**
 * Storage-backed list. save is the explicit call that persists it.
 */
public interface PersistedList<T> extends List<T>, e_2 {
    void save();
}
