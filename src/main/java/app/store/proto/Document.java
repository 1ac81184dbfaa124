/*
 * Holds a document message: a name string, a map from string keys to Value messages, and two
 * Timestamps, encoded as protobuf fields 1 to 4. The protobuf lite runtime calls dynamicMethod
 * with an operation, and the operation's ordinal picks the case: merging, parsing, freezing, or
 * making a new instance, Builder or parser. Instances start from the frozen shared
 * defaultInstance. Builder copies it on write before putFields touches the map, and
 * mutableFieldsMap swaps a frozen map for a copy. getSerializedSize caches its result in
 * memoizedSerializedSize, and writeTo emits the same fields in the same order.
 */
package app.store.proto;

import com.google.firestore.v1.Value;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Timestamp;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Protobuf lite message with a name, a string-to-Value map and two Timestamps, written as
 * fields 1 to 4.
 */
public final class Document extends
        GeneratedMessageLite<Document, Document.Builder> implements
        DocumentOrBuilder {

    /**
     * Combined by OR with the other message's mask only when dynamicMethod merges under the merge
     * visitor.
     */
    public int bitField;
    /**
     * Field 1; the empty string means unset, so it is neither sized nor written and does not
     * override this name on merge.
     */
    public String name_ = "";

    /**
     * Assigns in place with no copy-on-write, so the caller must pass an instance it owns rather
     * than defaultInstance. Null is refused so name_ never becomes null, which the isEmpty checks
     * in sizing, writing and merging rely on.
     */
    public static void setName(Document document, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        document.name_ = value;
    }

    /**
     * Lazily built entry prototype for field 2: the key is a string, the value a Value message,
     * with "" and the default Value as defaults. It sizes, writes and parses each map entry as its
     * own record.
     */
    private static final class FieldsDefaultEntryHolder {
        public static final com.google.protobuf.MapEntryLite<
                String, Value> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.MESSAGE,
                        Value.getDefaultInstance());
    }

    /**
     * Starts as the shared MapFieldLite.emptyMapField(), so it must be replaced by a copy before the first put.
     */
    public MapFieldLite<
            String, Value> fields_ =
            MapFieldLite.emptyMapField();

    /**
     * Wraps the current fields_ in a read-only view. If fields_ is later replaced by a copy, a
     * view taken earlier still shows the old map.
     */
    public Map<String, Value> getFieldsMap() {
        return Collections.unmodifiableMap(
                fields_);
    }

    // Copies the map before handing it out if it is frozen.
    public static Map<String, Value> mutableFieldsMap(Document document) {
        if (!document.fields_.isMutable()) {
            document.fields_ = document.fields_.mutableCopy();
        }
        // The returned map is the instance's own, so puts on it change this Document directly.
        return document.fields_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Document, Builder> implements
            DocumentOrBuilder {
        /**
         * Starts from the frozen default; the first change goes through copyOnWrite to get a
         * private instance.
         */
        public Builder() {
            super(defaultInstance);
        }

        public Builder putFields(
                String key,
                Value value) {
            // Null keys and values are refused up front, so the map, and the later sizing and
            // writing of its entries, never meet null.
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            // copyOnWrite must come first. Without it this.instance could still be the shared
            // defaultInstance, and mutableFieldsMap would attach a new map to the default itself,
            // changing it for every user.
            copyOnWrite();
            mutableFieldsMap(this.instance)
                    .put(key, value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Ordinals 0 and 6 give back the default instance (6 through the final return). 1 merges,
        // 2 parses, 3 freezes, 4 and 5 make a new empty message or Builder, and 7 hands out the
        // parser; any other ordinal throws.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                // merge the fields of another instance through the visitor
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Document other = (Document) arg1;
                // Under the merge visitor, a non-empty other name replaces this one, and an empty
                // other name keeps this name.
                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                fields_ = visitor.visitMap(fields_, other.fields_);
                // When both sides are set, the Timestamps are merged field by field; otherwise the
                // set one is kept.
                createTime_ = visitor.visitMessage(createTime_, other.createTime_);
                updateTime_ = visitor.visitMessage(updateTime_, other.updateTime_);
                // Only a real merge combines the bit masks; other visitors leave bitField as it
                // is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case 2: {
                // parse from the input stream until the end tag
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. 10 is field 1 length-delimited (1<<3|2), 18 is field 2, 26 is
                        // field 3 and 34 is field 4. readTag returns 0 at the end of input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Input that is not valid UTF-8 throws, and the catch below wraps
                                // it.
                                name_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                // Each map entry arrives as its own field 2 record, so three
                                // entries pass here three times. The frozen map is copied only on
                                // the first pass, and a repeated key overwrites the earlier value.
                                if (!fields_.isMutable()) {
                                    fields_ = fields_.mutableCopy();
                                }
                                FieldsDefaultEntryHolder.defaultEntry.parseInto(fields_, input, extensionRegistry);
                                continue;
                            }
                            if (tag == 26) {
                                // If an earlier field 3 record already set createTime_, the new
                                // one is merged into it rather than replacing it: seconds=5
                                // followed by nanos=7 gives seconds=5, nanos=7.
                                Timestamp.Builder subBuilder = null;
                                if (createTime_ != null) {
                                    subBuilder = createTime_.toBuilder();
                                }
                                createTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(createTime_);
                                    createTime_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 34) {
                                // Same merge-on-repeat rule as field 3.
                                Timestamp.Builder subBuilder = null;
                                if (updateTime_ != null) {
                                    subBuilder = updateTime_.toBuilder();
                                }
                                updateTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(updateTime_);
                                    updateTime_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Other tags go to input.skipField. A zero tag or false result ends the
                            // loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are rethrown unchecked with this partly filled message
                        // attached, so whatever was parsed so far stays reachable from the
                        // exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first converted into the protobuf exception type,
                        // so callers see one kind of cause.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case 3:
                // freeze the mutable collections
                fields_.makeImmutable();
                return null;
            case 4:
                return new Document();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked creation: the volatile PARSER lets later calls skip the lock, and
                // the second check inside the lock keeps two threads from each building a parser.
                if (PARSER == null) {
                    synchronized (Document.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static final Document defaultInstance;

    static {
        // Built once at class load and frozen. Builders start from it, and
        // DocumentChange.getDocument returns it when unset.
        Document instance = new Document();
        defaultInstance = instance;

        instance.makeImmutable();
    }

    public static com.google.protobuf.Parser<Document> parser() {
        // Reaches case 7 of dynamicMethod through the default instance, so the parser is created
        // on first use.
        return defaultInstance.getParserForType();
    }

    public static volatile com.google.protobuf.Parser<Document> PARSER;

    /**
     * Field 3; null means unset, and then it is neither sized nor written.
     */
    public Timestamp createTime_;

    public Timestamp updateTime_;

    /**
     * Never returns null, because an unset field reads as the default Timestamp. Sizing and
     * writing still test updateTime_ itself, so an unset field stays off the wire.
     */
    public Timestamp getUpdateTime() {
        return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
    }

    /**
     * Same in-place, non-null rule as setName.
     */
    public static void setUpdateTime(Document document, Timestamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        document.updateTime_ = value;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Once cached, the value is returned as is, so fields must not
        // change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!name_.isEmpty()) {
            // Counts the tag, the length prefix and the UTF-8 bytes: the name "ab" gives 1 + 1 + 2
            // = 4.
            size += CodedOutputStream.computeStringSize(1, name_);
        }
        for (Map.Entry<String, Value> entry : fields_.entrySet()) {
            // Each entry is sized as a separate field 2 record, tag and length prefix included,
            // matching how writeTo emits it.
            size += FieldsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        if (createTime_ != null) {
            size += CodedOutputStream.computeMessageSize(3, createTime_);
        }
        if (updateTime_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getUpdateTime());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // Field order and skip rules mirror getSerializedSize, so the bytes written match the
        // cached size.
        if (!name_.isEmpty()) {
            stream.writeString(1, name_);
        }
        for (Map.Entry<String, Value> entry : fields_.entrySet()) {
            FieldsDefaultEntryHolder.defaultEntry.serializeTo(stream, 2, entry.getKey(), entry.getValue());
        }
        if (createTime_ != null) {
            stream.writeMessage(3, createTime_);
        }
        if (updateTime_ != null) {
            stream.writeMessage(4, getUpdateTime());
        }
    }
}
