package protobuf.lazy;

import com.google.protobuf.MessageLite;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends z {

    // presents a lazy accessible Map.Entry
    static class a_2<K> implements Map.Entry<K,Object> {
        public Map.Entry<K,LazyField> a;

        private a_2(Map.Entry<K,LazyField> entry) {
            this.a = entry;
        }

        @Override
        public K getKey() {
            return a.getKey();
        }

        @Override
        public Object getValue() {
            LazyField field = a.getValue();
            return null == field
                    ? null
                    : field.a();
        }

        @Override
        public Object setValue(Object newValue) {
            if (!(newValue instanceof MessageLite))
                throw new IllegalArgumentException("LazyField now only used for MessageSet, " +
                        "and the value of MessageSet must be an instance of MessageLite");
            LazyField field = a.getValue();
            MessageLite oldValue = field.c_4;
            field.a = null;
            field.d = null;
            field.c_4 = (MessageLite) newValue;
            return oldValue;
        }
    }

    public static class b_2<K> implements Iterator {

        public Iterator<Map.Entry<K,Object>> a;

        public b_2(Iterator<Map.Entry<K,Object>> delegate) {
            this.a = delegate;
        }

        @Override
        public boolean hasNext() {
            return a.hasNext();
        }

        @Override
        public Object next() {
            Map.Entry<K,Object> next = a.next();
            return next.getValue() instanceof LazyField ? new a_2<K>((Map.Entry) next) : next;
        }

        @Override
        public void remove() {
            a.remove();
        }
    }

    public MessageLite e;

    public MessageLite a() {
        a(e);
        return c_4;
    }

    @Override
    public boolean equals(Object obj) {
        return a().equals(obj);
    }

    @Override
    public int hashCode() {
        return a().hashCode();
    }

    @Override
    public String toString() {
        return a().toString();
    }

}
