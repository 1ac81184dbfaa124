/*
 * Checks protobuf-lite message classes by round-tripping them through bytes, merging builders and
 * parsing broken input. roundTrip serialises with toByteArray, parses back with the type's own
 * parser, asserts equality and returns the parsed copy, so each test can inspect what came back.
 */
package app.store.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firestore.v1.Value;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Timestamp;
import java.util.Arrays;
import org.junit.Test;
import protobuf.lazy.LazyField;
import protobuf.location.Location;
import protobuf.messages.Record;

public class ProtoMessagesTest {

    /**
     * The cast is unchecked because getParserForType isn't typed to T; any field the writer drops
     * or the parser misreads fails the equality here.
     */
    private static <T extends MessageLite> T roundTrip(T message) throws Exception {
        @SuppressWarnings("unchecked")
        T back = (T) message.getParserForType().parseFrom(message.toByteArray());
        assertEquals(message, back);
        return back;
    }

    private static Timestamp time(long seconds, int nanos) {
        Timestamp n = new Timestamp();
        n.seconds = seconds;
        n.nanos = nanos;
        return n;
    }

    private static Value value(String s) {
        Value v = new Value();
        v.stringValue = s;
        return v;
    }

    /**
     * One Any item whose bytes are "v-" plus its type URL, so items stay distinguishable after a
     * merge.
     */
    private static Record record(int code, String name, String itemUrl) {
        Record r = new Record();
        r.code = code;
        r.name = name;
        Any item = new Any();
        item.typeUrl = itemUrl;
        item.value = ByteString.copyFromUtf8("v-" + itemUrl);
        // items starts as an empty list that can't be added to; the mutable copy with room for one
        // replaces it first.
        r.items = r.items.mutableCopyWithCapacity(1);
        r.items.add(item);
        return r;
    }

    private static Document document(String name, String key, Timestamp updateTime) {
        Document d = new Document();
        Document.setName(d, name);
        Document.mutableFieldsMap(d).put(key, value("v-" + key));
        Document.setUpdateTime(d, updateTime);
        return d;
    }

    @Test
    public void locationAndRecordRoundTrip() throws Exception {
        Location loc = new Location();
        Location.setLatitude(loc, 52.5);
        Location.setLongitude(loc, -13.25);
        assertEquals(-13.25, roundTrip(loc).longitude, 0);

        Record r = roundTrip(record(7, "rec", "type/a"));
        assertEquals(7, r.code);
        assertEquals("rec", r.name);
        assertEquals(ByteString.copyFromUtf8("v-type/a"), r.items.get(0).value);
    }

    @Test
    public void documentRoundTrip() throws Exception {
        Document d = roundTrip(document("doc", "k", time(100, 5)));
        assertEquals("doc", d.name_);
        assertEquals("v-k", d.getFieldsMap().get("k").stringValue);
        assertEquals(100, d.getUpdateTime().seconds);
        // An unset message field parses back as null, not as a default instance.
        assertNull(d.createTime_);
    }

    @Test
    public void documentChangeReadsUnpackedAndPackedIds() throws Exception {
        byte[] doc = document("d", "k", time(1, 0)).toByteArray();
        byte[] ids = {40, 1, 40, 2, 48, 3, 42, 2, 7, 8, 50, 1, 9};
        // The length goes in as one byte, which holds only while the encoded document stays under
        // 128 bytes, the most a one-byte varint length carries.
        byte[] wire = Arrays.copyOf(new byte[] {10, (byte) doc.length}, 2 + doc.length + ids.length);
        System.arraycopy(doc, 0, wire, 2, doc.length);
        System.arraycopy(ids, 0, wire, 2 + doc.length, ids.length);

        DocumentChange c = DocumentChange.defaultInstance.getParserForType().parseFrom(wire);
        assertEquals("d", c.getDocument().name_);
        // Each list gathers its ids in the order they appear, whatever form each took in the
        // bytes.
        assertEquals(Arrays.asList(1, 2, 7, 8), c.getTargetIdsList());
        assertEquals(Arrays.asList(3, 9), c.getRemovedTargetIdsList());
        roundTrip(c);
    }

    @Test
    public void valueCollectionAndWriteRequestRoundTrip() throws Exception {
        ValueCollection vc = new ValueCollection();
        vc.header_ = time(3, 4);
        vc.values_ = vc.values_.mutableCopyWithCapacity(2);
        vc.values_.add(value("first"));
        vc.values_.add(value("second"));
        ValueCollection back = roundTrip(vc);
        assertEquals("first", back.values_.get(0).stringValue);
        assertEquals("second", back.values_.get(1).stringValue);

        WriteRequest w = new WriteRequest();
        w.database_ = "db";
        w.streamToken_ = ByteString.copyFromUtf8("token");
        w.writes_ = w.writes_.mutableCopyWithCapacity(1);
        w.writes_.add(vc);
        w.requestContext_ = time(9, 0);
        WriteRequest wb = roundTrip(w);
        assertEquals("db", wb.database_);
        assertEquals(vc, wb.writes_.get(0));
        assertEquals(9, wb.getRequestContext().seconds);
    }

    @Test
    public void mergeLetsSetFieldsOfSecondWinAndAppendsLists() {
        // Record 2 merged into record 1: code 2 is non-zero so it wins, its name is the default so
        // "first" stays, and the item lists join as a then b.
        Record r = record(1, "first", "a").toBuilder().mergeFrom(record(2, "", "b")).build();
        assertEquals(2, r.code);
        assertEquals("first", r.name);
        assertEquals(2, r.items.size());
        assertEquals("b", r.items.get(1).typeUrl);

        // Name "two" replaces "one", the fields maps join into keys x and y, and update time
        // merges field by field: seconds 0 is default so 10 stays, while nanos 20 replaces 0.
        Document d = document("one", "x", time(10, 0)).toBuilder()
                .mergeFrom(document("two", "y", time(0, 20))).build();
        assertEquals("two", d.name_);
        assertEquals(2, d.getFieldsMap().size());
        assertEquals(10, d.getUpdateTime().seconds);
        assertEquals(20, d.getUpdateTime().nanos);
    }

    @Test
    public void emptyStringAndBytesAreNotWritten() {
        WriteRequest w = new WriteRequest();
        w.database_ = "";
        w.streamToken_ = ByteString.copyFrom(new byte[0]);
        // Fields holding their default values are left off the wire, so this request encodes to no
        // bytes at all.
        assertArrayEquals(new byte[0], w.toByteArray());
    }

    @Test
    public void truncatedBufferIsRefused() {
        byte[] bytes = document("doc", "k", time(100, 5)).toByteArray();
        // Dropping the last byte cuts the final field short, and parsing must throw rather than
        // return a partial document.
        assertThrows(InvalidProtocolBufferException.class,
                () -> Document.parser().parseFrom(Arrays.copyOf(bytes, bytes.length - 1)));
    }

    @Test
    public void lazyFieldParsesOnFirstReadAndFallsBackToDefault() {
        Location loc = new Location();
        Location.setLatitude(loc, 1.5);
        LazyField field = new LazyField();
        field.defaultInstance = Location.defaultInstance;
        field.delayedBytes = loc.toByteString();
        // Before the first read only the bytes are held; getValue parses them against the default
        // instance, and afterwards the same ByteString object sits in memoizedBytes.
        assertNull(field.value);
        assertEquals(loc, field.getValue());
        assertSame(field.delayedBytes, field.memoizedBytes);

        LazyField bad = new LazyField();
        bad.defaultInstance = Location.defaultInstance;
        bad.delayedBytes = ByteString.copyFrom(new byte[] {9, 1});
        // Bytes that fail to parse yield the default instance itself instead of an exception.
        assertSame(Location.defaultInstance, bad.getValue());
    }
}
