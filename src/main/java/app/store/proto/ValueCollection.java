/*
 * Holds a Timestamp header as field 1 and a list of Value messages as field 2, one record per
 * value. The protobuf lite runtime drives it through dynamicMethod for merging, parsing, freezing,
 * and making Builders and the parser. WriteRequest parses its field 3 records with the parser
 * handed out here. getSerializedSize caches the size, and writeTo emits the fields in the same
 * order.
 */
package app.store.proto;

import com.google.firestore.v1.Value;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import java.io.IOException;

/**
 * Protobuf lite message: a Timestamp header as field 1 and repeated Value entries as field 2.
 */
public final class ValueCollection extends
        GeneratedMessageLite<
                ValueCollection, ValueCollection.Builder> implements
        ValueCollectionOrBuilder {
    /**
     * values_ starts as the shared emptyProtobufList(), and the parser copies it before the first add.
     */
    public ValueCollection() {
        values_ = emptyProtobufList();
    }

    /**
     * Combined by OR with the other message's mask only under the merge visitor.
     */
    public int bitField;
    /**
     * Field 1; null means unset and keeps it off the wire.
     */
    public Timestamp header_;

    /**
     * Falls back to Timestamp.getDefaultInstance() when unset, so callers never get null.
     */
    public Timestamp getHeader() {
        return header_ == null ? Timestamp.getDefaultInstance() : header_;
    }

    /**
     * Field 2, in record order; each record adds one element, duplicates included.
     */
    public com.google.protobuf.Internal.ProtobufList<
            Value> values_;

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Same ordinal dispatch as Document: 1 merges, 2 parses, 3 freezes, 7 hands out the
        // parser.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                // merge the fields of another instance through the visitor
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ValueCollection other = (ValueCollection) arg1;
                header_ = visitor.visitMessage(header_, other.header_);
                // Under the merge visitor, the other message's values are appended after this
                // message's values.
                values_ = visitor.visitList(values_, other.values_);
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
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 and 18 is field 2, both length-delimited (field << 3 |
                            // 2).
                            if (tag == 10) {
                                // A repeated header record is merged into the earlier header, not
                                // swapped in.
                                Timestamp.Builder subBuilder = null;
                                if (header_ != null) {
                                    subBuilder = header_.toBuilder();
                                }
                                header_ = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(header_);
                                    header_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 18) {
                                // copy the list first if it is frozen
                                if (!values_.isModifiable()) {
                                    values_ = GeneratedMessageLite.mutableCopy(values_);
                                }
                                // Unlike the header, each field 2 record becomes a new element;
                                // values are never merged together.
                                values_.add(input.readMessage(Value.parser(), extensionRegistry));
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case 3:
                // freeze the mutable collections
                values_.makeImmutable();
                return null;
            case 4:
                return new ValueCollection();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (ValueCollection.class) {
                        if (PARSER == null) {
                            // Double-checked creation under the class lock; the volatile field
                            // makes the finished parser visible to other threads.
                            PARSER = new DefaultInstanceBasedParser<ValueCollection>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; after that the cached size is returned unchanged.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (header_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getHeader());
        }
        for (int i = 0; i < values_.size(); i++) {
            // Each value counts its tag, its length prefix and its own size, matching one
            // writeMessage call in writeTo.
            size += CodedOutputStream.computeMessageSize(2, values_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        if (header_ != null) {
            stream.writeMessage(1, getHeader());
        }
        for (int i = 0; i < values_.size(); i++) {
            stream.writeMessage(2, values_.get(i));
        }
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ValueCollection, Builder> implements
            ValueCollectionOrBuilder {
        public Builder() {
            super(defaultInstance);
        }
    }

    public static final ValueCollection defaultInstance;

    static {
        // Built once at class load and frozen; Builders start from it.
        ValueCollection instance = new ValueCollection();
        defaultInstance = instance;

        instance.makeImmutable();
    }

    public static volatile com.google.protobuf.Parser<ValueCollection> PARSER;
}
