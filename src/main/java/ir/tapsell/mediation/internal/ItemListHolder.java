/*
 * Wraps a list of sub-request states; a null list throws during construction.
 */
package ir.tapsell.mediation.internal;

import java.util.List;

public final class ItemListHolder {

    public final List<SubRequestState> items;

    public ItemListHolder(final List<SubRequestState> items) {
        items.getClass();
        this.items = items;
    }
}
