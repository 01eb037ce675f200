/*
 * Wraps one mutable collection chosen at construction: type 1 gives an insertion-ordered
 * LinkedHashSet that drops duplicates, and any other value gives an ArrayList.
 */
package app.model;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class CollectionHolder {
    public final AbstractCollection items;

    public CollectionHolder(final int type) {
        super();
        if (type != 1) {
            this.items = new ArrayList();
            return;
        }
        this.items = new LinkedHashSet();
    }
}
