/*
 * Holds a change record: an optional Document as field 1 and two lists of int32 ids as fields 5
 * and 6. The protobuf lite runtime drives merging, parsing, freezing and parser creation through
 * dynamicMethod. Parsing accepts each id list both as one record per value and in packed form, but
 * writeTo always emits one record per value. getSerializedSize caches its result, and writeTo
 * calls it before writing anything.
 */
package app.store.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class DocumentChange extends
        GeneratedMessageLite<
                DocumentChange, DocumentChange.Builder> implements
        DocumentChangeOrBuilder {
    /**
     * Both lists start as the shared emptyIntList() and are copied before the first value is added.
     */
    public DocumentChange() {
        targetIds_ = emptyIntList();
        removedTargetIds_ = emptyIntList();
    }

    /**
     * Combined by OR with the other message's mask only under the merge visitor.
     */
    public int bitField;
    /**
     * Field 1; null means unset, and then it is neither sized nor written.
     */
    public Document document_;

    public Document getDocument() {
        // An unset field reads as Document.defaultInstance, so callers never get null.
        return document_ == null ? Document.defaultInstance : document_;
    }

    public com.google.protobuf.Internal.IntList targetIds_;

    public List<Integer>
    getTargetIdsList() {
        // Returns the list object itself, not a read-only view.
        return targetIds_;
    }

    public com.google.protobuf.Internal.IntList removedTargetIds_;

    public List<Integer> getRemovedTargetIdsList() {
        return removedTargetIds_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DocumentChange, Builder> implements
            DocumentChangeOrBuilder {
        /**
         * Starts from the frozen default and relies on copyOnWrite before any change.
         */
        public Builder() {
            super(defaultInstance);
        }
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Same ordinal dispatch as Document: 1 merges, 2 parses, 3 freezes, 7 hands out the
        // parser, and 0 and 6 give the default instance.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                // merge the fields of another instance through the visitor
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DocumentChange other = (DocumentChange) arg1;
                document_ = visitor.visitMessage(document_, other.document_);
                // Under the merge visitor, the other message's ids are appended after this
                // message's ids.
                targetIds_ = visitor.visitIntList(targetIds_, other.targetIds_);
                removedTargetIds_ = visitor.visitIntList(removedTargetIds_, other.removedTargetIds_);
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
                        // 10 is field 1, length-delimited. 40 (5<<3|0) and 48 (6<<3|0) carry one
                        // varint each. 42 and 50 are the same two fields in packed,
                        // length-delimited form.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                Document.Builder subBuilder = null;
                                if (document_ != null) {
                                    subBuilder = (Document.Builder) document_.toBuilder();
                                }
                                // A second field 1 record is merged into the Document already read
                                // instead of replacing it, so map entries from both records end up
                                // together.
                                document_ = input.readMessage(Document.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(document_);
                                    document_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 40) {
                                if (!targetIds_.isModifiable()) {
                                    targetIds_ = GeneratedMessageLite.mutableCopy(targetIds_);
                                }
                                // Reads a varint; a negative id takes ten bytes on the wire.
                                int value = input.readInt32();
                                com.google.protobuf.Internal.IntList list = targetIds_;
                                list.addInt(value);
                                continue;
                            }
                            if (tag == 42) {
                                // packed encoding: read values until the length limit
                                int oldLimit = input.pushLimit(input.readInt32());
                                // The copy is skipped for an empty packed run, so a zero length
                                // leaves the shared empty list untouched.
                                if (!targetIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    targetIds_ = GeneratedMessageLite.mutableCopy(targetIds_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    com.google.protobuf.Internal.IntList list = targetIds_;
                                    list.addInt(value);
                                }
                                // Restores the outer limit so reading resumes at the next tag of
                                // this message.
                                input.popLimit(oldLimit);
                                continue;
                            }
                            if (tag == 48) {
                                if (!removedTargetIds_.isModifiable()) {
                                    removedTargetIds_ = GeneratedMessageLite.mutableCopy(removedTargetIds_);
                                }
                                int value = input.readInt32();
                                com.google.protobuf.Internal.IntList list = removedTargetIds_;
                                list.addInt(value);
                                continue;
                            }
                            if (tag == 50) {
                                // packed encoding: read values until the length limit
                                int oldLimit = input.pushLimit(input.readInt32());
                                if (!removedTargetIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    removedTargetIds_ = GeneratedMessageLite.mutableCopy(removedTargetIds_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    com.google.protobuf.Internal.IntList list = removedTargetIds_;
                                    list.addInt(value);
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            // Unknown tags are skipped as in Document; a false result ends the
                            // loop.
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
                targetIds_.makeImmutable();
                removedTargetIds_.makeImmutable();
                return null;
            case 4:
                return new DocumentChange();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (DocumentChange.class) {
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

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Field 1 counts its tag, its length prefix and the nested Document size.
        size = document_ != null ? CodedOutputStream.computeMessageSize(1, getDocument()) : 0;
        int dataSize = 0;
        for (int i = 0; i < targetIds_.size(); i++) {
            // Only the varint sizes of the values are summed here: ids 1 and 300 give 1 + 2 = 3
            // bytes.
            dataSize += CodedOutputStream.computeInt32SizeNoTag(targetIds_.getInt(i));
        }
        // one tag byte per element
        size += dataSize + targetIds_.size() * 1;
        // Tags 40 and 48 each fit in one byte, so ids [1, 300] in field 5 total 3 + 2 = 5 bytes;
        // field 6 is counted the same way.
        dataSize = 0;
        for (int i = 0; i < removedTargetIds_.size(); i++) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(removedTargetIds_.getInt(i));
        }
        size += dataSize + removedTargetIds_.size() * 1;
        // The cache follows the same rule as Document: compute only once the lists are final.
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // makes sure the memoized size is computed before writing
        getSerializedSize();
        if (document_ != null) {
            // Written as a length-delimited record; Document sizes its own contents.
            stream.writeMessage(1, getDocument());
        }
        for (int i = 0; i < targetIds_.size(); i++) {
            // Each id gets its own tag 40 record, never the packed form, which is what the
            // one-tag-byte-per-element count in getSerializedSize assumes.
            stream.writeInt32(5, targetIds_.getInt(i));
        }
        for (int i = 0; i < removedTargetIds_.size(); i++) {
            stream.writeInt32(6, removedTargetIds_.getInt(i));
        }
    }

    public static final DocumentChange defaultInstance;

    static {
        // Built and frozen once at class load; Builders and parsers start from it.
        DocumentChange instance = new DocumentChange();
        defaultInstance = instance;

        instance.makeImmutable();
    }

    /**
     * Set lazily under the class lock in case 7, and read without locking because it is volatile.
     */
    public static volatile com.google.protobuf.Parser<DocumentChange> PARSER;
}
