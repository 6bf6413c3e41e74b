package collections;

import android.util.ArraySet;

import java.util.AbstractSet;
import java.util.Iterator;

/** Stand-in for the compact set of the collection library: a Set kept in an android.util.ArraySet. */
public final class CompactSet extends AbstractSet<Object> {
    private final ArraySet<Object> items;

    public CompactSet(int capacity) {
        this.items = new ArraySet<>(capacity);
    }

    @Override
    public boolean add(Object item) {
        return items.add(item);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
