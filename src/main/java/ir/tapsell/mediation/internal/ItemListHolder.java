package ir.tapsell.mediation.internal;

import java.util.ArrayList;

public final class ItemListHolder {

    public final ArrayList items;

    /**
     * A null list throws. The list is kept as given, so outside changes show through.
     */
    public ItemListHolder(final ArrayList items) {
        items.getClass();
        this.items = items;
    }
}
