/*
 * Keeps entries in a public map whose text lists them in insertion order.
 */
package app.registry;

import java.util.LinkedHashMap;

public final class NamedRegistry<T> {

    public final LinkedHashMap entries = new LinkedHashMap<>();

    @Override
    public final String toString() {
        return entries.toString();
    }
}
