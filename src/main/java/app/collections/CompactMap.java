package app.collections;

import java.util.HashMap;

/** A hash map that starts with room for the given number of entries. */
public class CompactMap<K, V> extends HashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
