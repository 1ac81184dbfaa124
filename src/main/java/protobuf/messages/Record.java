/*
 * Protobuf-lite message with an int32 code (field 1), a string name (field 2) and a repeated list
 * of Any messages (field 3). dynamicMethod switches on the runtime's operation ordinal to build
 * instances, builders and the shared parser, merge, read from a stream, or freeze the list.
 * getSerializedSize and writeTo follow the same rules: a code of 0 and an empty name are not
 * written, and each list item is written as its own length-delimited field 3.
 */
package protobuf.messages;

import com.google.protobuf.Any;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Record extends GeneratedMessageLite<Record, Record.Builder> implements RecordOrBuilder {

    // fields

    public int bitField0;

    public int code;

    public String name;

    public Internal.ProtobufList<Any> items;

    // linking

    public static final Record defaultInstance;

    static {
        defaultInstance = new Record();
        defaultInstance.makeImmutable();
    }

    public static volatile Parser<Record> parser;

    public Record() {
        // Defaults match the proto3 empty values, so the emptiness checks below never see a null
        // name.
        name = "";
        // Starts on the shared immutable empty list, which reading copies before its first add.
        items = emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object x1, Object x2) {
        switch (method.ordinal()) {
            // new mutable instance
            case 4:
                return new Record();

            case 0:
                return defaultInstance;
            case 6: return defaultInstance;
            // new builder
            case 5:
                return new Builder();

            // parser
            case 7:
                if (parser == null) synchronized (Record.class) {
                    if (parser == null)
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                }
                return parser;

            // merge another message into this one
            case 1:
                Visitor visitor = (Visitor) x1;
                Record other = (Record) x2;
                // A zero code and an empty name count as unset, so a merge only takes other's
                // values where they are set.
                code = visitor.visitInt(code!=0, code, other.code != 0, other.code);
                name = visitor.visitString(!name.isEmpty(), name, !other.name.isEmpty(), other.name);
                // Under a merge, other's items are appended after this one's.
                items = visitor.visitList(items, other.items);
                // bitField0 is combined only under the merge visitor; any other visitor leaves it
                // alone.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0|=other.bitField0;
                }
                return this;

            // read from a coded stream
            case 2:
                CodedInputStream reader = (CodedInputStream) x1;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) x2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = reader.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 is field 1 as a varint: (1 << 3) | 0.
                            case 8: {
                                code = reader.readInt32();
                                break;
                            }
                            // 18 is field 2 length-delimited, (2 << 3) | 2; the bytes must be
                            // valid UTF-8 or reading fails.
                            case 18: {
                                name = reader.readStringRequireUtf8();
                                break;
                            }
                            // 26 is field 3 length-delimited, (3 << 3) | 2; each occurrence adds
                            // one Any.
                            case 26: {
                                // The list may be the shared empty list or a frozen one, so it is
                                // copied before the first add.
                                if (!items.isModifiable())
                                    items = mutableCopy(items);
                                items.add(reader.readMessage(Any.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                if (!reader.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;

            // make immutable
            case 3:
                // Only the list needs freezing; the int and the String are already immutable
                // values.
                items.makeImmutable();
                return null;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the cached value is returned.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // For example, code 5 takes 1 tag byte plus 1 varint byte, which is 2, and name "ab" takes
        // 1 tag byte, 1 length byte and 2 data bytes, which is 4.
        if (code != 0)
            size+=CodedOutputStream.computeInt32Size(1, code);
        if (!name.isEmpty())
            size+=CodedOutputStream.computeStringSize(2, name);
        // Each item costs its tag, a length prefix and its own serialized size.
        for (int i=0; i<items.size(); i++) {
            size+= CodedOutputStream.computeMessageSize(3, items.get(i));
        }

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (code != 0)
            output.writeInt32(1, code);
        if (!name.isEmpty())
            output.writeString(2, name);
        // Items are written in list order, matching the order in which reading appends them.
        for (int i=0; i<items.size(); i++)
            output.writeMessage(3, items.get(i));
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Record, Builder> implements RecordOrBuilder {

        public Builder() { super(defaultInstance); }

    }

}
