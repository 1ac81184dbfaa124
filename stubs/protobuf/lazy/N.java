// Stand-in for a Timestamp lite message, which protobuf-lite 3.0.1 does not ship: seconds and
// nanos as fields 1 and 2. Document's create and update time, ValueCollection's header and
// WriteRequest's context are of this type.
package protobuf.lazy;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class N extends GeneratedMessageLite<N, N.a_2> {

    public long seconds;
    public int nanos;

    public static final N a;

    static {
        a = new N();
        a.makeImmutable();
    }

    private static volatile Parser<N> PARSER;

    public static Parser<N> parser() {
        return a.getParserForType();
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return a;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                N other = (N) arg1;
                seconds = visitor.visitLong(seconds != 0, seconds, other.seconds != 0, other.seconds);
                nanos = visitor.visitInt(nanos != 0, nanos, other.nanos != 0, other.nanos);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                        if (tag == 8) {
                            seconds = input.readInt64();
                        } else if (tag == 16) {
                            nanos = input.readInt32();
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
                return new N();
            case NEW_BUILDER:
                return new a_2();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (N.class) {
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
        if (seconds != 0) {
            size += CodedOutputStream.computeInt64Size(1, seconds);
        }
        if (nanos != 0) {
            size += CodedOutputStream.computeInt32Size(2, nanos);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (seconds != 0) {
            output.writeInt64(1, seconds);
        }
        if (nanos != 0) {
            output.writeInt32(2, nanos);
        }
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<N, a_2> {
        private a_2() {
            super(a);
        }
    }
}
