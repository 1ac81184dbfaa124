// Stand-in for the document store's Value lite message, which no registry serves here: it holds
// one string as field 1. Document's map values and ValueCollection's values are of this type.
package com.google.firestore.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Value extends GeneratedMessageLite<Value, Value.Builder> {

    /**
     * The string sits at field 1 here, while the real Value message keeps its string at field 17
     * and a boolean at field 1. Bytes written by one therefore do not read the same in the other,
     * and this Value has no other kinds of value.
     */
    public String stringValue = "";

    private static final Value DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Value();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Value getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Value> PARSER;

    public static Parser<Value> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Value other = (Value) arg1;
                stringValue = visitor.visitString(!stringValue.isEmpty(), stringValue,
                        !other.stringValue.isEmpty(), other.stringValue);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited
                        // string; any other field is skipped.
                        if (tag == 10) {
                            stringValue = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Value();
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Value.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = stringValue.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, stringValue);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!stringValue.isEmpty()) {
            output.writeString(1, stringValue);
        }
    }

    /**
     * This Builder has no setters, unlike a generated one, which would offer a setter for the
     * string; the message's public field is set directly instead.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Value, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
