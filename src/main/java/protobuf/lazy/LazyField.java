/*
 * Holds a protobuf message whose bytes are parsed only when the value is first read, plus
 * map-entry and iterator wrappers that make such fields look like plain values. LazyIterator walks
 * a map's entries and wraps any entry whose value is a LazyField in a LazyEntry. That entry's
 * getValue triggers the parse, and its setValue swaps in a ready message. Parsing and caching come
 * from the base class z through ensureInitialized, with defaultInstance as both parser source and
 * fallback.
 */
package protobuf.lazy;

import com.google.protobuf.MessageLite;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends z {

    // presents a lazy accessible Map.Entry
    static class LazyEntry<K> implements Map.Entry<K,Object> {
        public Map.Entry<K,LazyField> entry;

        private LazyEntry(Map.Entry<K,LazyField> entry) {
            this.entry = entry;
        }

        @Override
        public K getKey() {
            return entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyField field = entry.getValue();
            // An entry whose field is null reads as null instead of throwing.
            return null == field
                    ? null
                    : field.getValue();
        }

        @Override
        public Object setValue(Object newValue) {
            if (!(newValue instanceof MessageLite))
                throw new IllegalArgumentException("LazyField now only used for MessageSet, " +
                        "and the value of MessageSet must be an instance of MessageLite");
            LazyField field = entry.getValue();
            // The old value is read without parsing, so it is null if the field was never read.
            MessageLite oldValue = field.value;
            // Both byte caches are cleared so that stale bytes from the old message do not stand
            // for the new one.
            field.delayedBytes = null;
            field.memoizedBytes = null;
            field.value = (MessageLite) newValue;
            return oldValue;
        }
    }

    public static class LazyIterator<K> implements Iterator {

        public Iterator<Map.Entry<K,Object>> iterator;

        public LazyIterator(Iterator<Map.Entry<K,Object>> delegate) {
            this.iterator = delegate;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Object next() {
            Map.Entry<K,Object> next = iterator.next();
            // Entries holding ordinary values pass through unchanged; only LazyField values are
            // wrapped.
            return next.getValue() instanceof LazyField ? new LazyEntry<K>((Map.Entry) next) : next;
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }

    public MessageLite defaultInstance;

    public MessageLite getValue() {
        // defaultInstance must be set before the first read: it supplies the parser and is the
        // value used when there are no bytes or they fail to parse.
        ensureInitialized(defaultInstance);
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // equals, hashCode and toString all go through getValue, so calling any of them forces the
        // parse.
        return getValue().equals(obj);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

}
