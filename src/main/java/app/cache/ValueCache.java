package app.cache;

import java.util.LinkedHashMap;

/** A map of cached values; with accessOrder, reads move an entry to the end. */
public class ValueCache<K, V> extends LinkedHashMap<K, V> {
    public ValueCache(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }
}
