// Stand-in for an Any lite message, which protobuf-lite 3.0.1 does not ship: a type URL and the
// packed value's bytes as fields 1 and 2. Record's items are of this type.
package c.e.d;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class e_2 extends GeneratedMessageLite<e_2, e_2.a_2> {

    public String typeUrl = "";
    public ByteString value = ByteString.EMPTY;

    public static final e_2 a;

    static {
        a = new e_2();
        a.makeImmutable();
    }

    private static volatile Parser<e_2> PARSER;

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return a;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                e_2 other = (e_2) arg1;
                typeUrl = visitor.visitString(!typeUrl.isEmpty(), typeUrl, !other.typeUrl.isEmpty(), other.typeUrl);
                value = visitor.visitByteString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                        if (tag == 10) {
                            typeUrl = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            value = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return a;
            }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new e_2();
            case NEW_BUILDER:
                return new a_2();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (e_2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(a);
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
        size = 0;
        if (!typeUrl.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, typeUrl);
        }
        if (!value.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, value);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!typeUrl.isEmpty()) {
            output.writeString(1, typeUrl);
        }
        if (!value.isEmpty()) {
            output.writeBytes(2, value);
        }
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<e_2, a_2> {
        private a_2() {
            super(a);
        }
    }
}
