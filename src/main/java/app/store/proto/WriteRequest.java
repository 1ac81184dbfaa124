/*
 * Holds a write request: a database name, an opaque stream token, a list of ValueCollection writes
 * and a Timestamp request context, as fields 1 to 4. The protobuf lite runtime drives it through
 * dynamicMethod. Parsing hands each field 3 record to the ValueCollection parser, and a repeated
 * field 4 record is merged into the earlier one. getSerializedSize caches its result, and both it
 * and writeTo skip the same unset fields: an empty name, an empty token and a null context.
 */
package app.store.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import java.io.IOException;

/**
 * Protobuf lite message: database name, stream token, repeated ValueCollection writes, a Timestamp
 * request context, as fields 1 to 4.
 */
public final class WriteRequest extends
        GeneratedMessageLite<
                WriteRequest, WriteRequest.Builder> implements
        WriteRequestOrBuilder {
    /**
     * Every field starts non-null, so sizing and writing need no null checks. writes_ starts as
     * the shared emptyProtobufList() and is copied before the first add.
     */
    public WriteRequest() {
        database_ = "";
        streamToken_ = ByteString.EMPTY;
        writes_ = emptyProtobufList();
    }

    /**
     * Combined by OR with the other message's mask only under the merge visitor.
     */
    public int bitField;
    /**
     * Field 1; empty means unset, so it is neither sized nor written and does not override on
     * merge.
     */
    public String database_;

    /**
     * Field 2; an empty token is left off the wire.
     */
    public ByteString streamToken_;

    /**
     * Field 3; one ValueCollection per record, in order.
     */
    public com.google.protobuf.Internal.ProtobufList<
            ValueCollection> writes_;

    /**
     * Field 4, the one field that may be null, meaning unset.
     */
    public Timestamp requestContext_;

    public Timestamp getRequestContext() {
        // An unset context reads as the default Timestamp. writeTo still tests requestContext_
        // itself, so an unset context stays unwritten.
        return requestContext_ == null ? Timestamp.getDefaultInstance() :
                requestContext_;
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                // merge the fields of another instance through the visitor
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                WriteRequest other = (WriteRequest) arg1;
                // Under the merge visitor, a non-empty other name replaces this one, and an empty
                // other name keeps this name.
                database_ = visitor.visitString(!database_.isEmpty(), database_, !other.database_.isEmpty(), other.database_);
                // Only the very instance ByteString.EMPTY counts as unset here, because the test
                // compares references.
                streamToken_ = visitor.visitByteString(streamToken_ != ByteString.EMPTY, streamToken_, other.streamToken_ != ByteString.EMPTY, other.streamToken_);
                // Under the merge visitor, the other message's writes are appended after this
                // message's writes.
                writes_ = visitor.visitList(writes_, other.writes_);
                requestContext_ = visitor.visitMessage(requestContext_, other.requestContext_);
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
                            // Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited
                            // (field << 3 | 2).
                            if (tag == 10) {
                                database_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                // Keeps the raw bytes as read, with no UTF-8 check, unlike
                                // database_.
                                streamToken_ = input.readBytes();
                                continue;
                            }
                            if (tag == 26) {
                                // copy the list first if it is frozen
                                if (!writes_.isModifiable()) {
                                    writes_ = GeneratedMessageLite.mutableCopy(writes_);
                                }
                                // Goes through ValueCollection's case 7 for its parser; each
                                // record becomes a whole new element.
                                writes_.add(input.readMessage(ValueCollection.defaultInstance.getParserForType(), extensionRegistry));
                                continue;
                            }
                            if (tag == 34) {
                                // A repeated field 4 record is merged into the earlier context
                                // rather than replacing it.
                                Timestamp.Builder subBuilder = null;
                                if (requestContext_ != null) {
                                    subBuilder = requestContext_.toBuilder();
                                }
                                requestContext_ = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(requestContext_);
                                    requestContext_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message travels with the exception, as in Document.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case 3:
                // freeze the mutable collections
                writes_.makeImmutable();
                return null;
            case 4:
                return new WriteRequest();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (WriteRequest.class) {
                        if (PARSER == null) {
                            // Double-checked creation; the volatile PARSER lets later calls skip
                            // the lock.
                            PARSER = new DefaultInstanceBasedParser<WriteRequest>(defaultInstance);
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
        // -1 means not yet computed; later calls return the cache, so fields must not change
        // afterwards.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!database_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, database_);
        }
        if (!streamToken_.isEmpty()) {
            // Counts the tag, the length prefix and the bytes: a 4-byte token gives 1 + 1 + 4 = 6.
            size += CodedOutputStream.computeBytesSize(2, streamToken_);
        }
        for (int i = 0; i < writes_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, writes_.get(i));
        }
        if (requestContext_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getRequestContext());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // Skip rules and order mirror getSerializedSize, so the bytes written match the cached
        // size.
        if (!database_.isEmpty()) {
            stream.writeString(1, database_);
        }
        if (!streamToken_.isEmpty()) {
            stream.writeBytes(2, streamToken_);
        }
        for (int i = 0; i < writes_.size(); i++) {
            stream.writeMessage(3, writes_.get(i));
        }
        if (requestContext_ != null) {
            stream.writeMessage(4, getRequestContext());
        }
    }

    public static final WriteRequest defaultInstance;

    static {
        // Built once at class load and frozen; Builders start from it.
        WriteRequest instance = new WriteRequest();
        defaultInstance = instance;

        instance.makeImmutable();
    }

    public static volatile com.google.protobuf.Parser<WriteRequest> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    WriteRequest, Builder> implements
            WriteRequestOrBuilder {
        /**
         * Starts from the frozen default and relies on copyOnWrite before any change.
         */
        public Builder() {
            super(defaultInstance);
        }
    }
}
