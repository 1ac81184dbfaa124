package protobuf.messages;

import protobuf.lazy.F;
import protobuf.lazy.G;
import protobuf.lazy.j_2;
import protobuf.lazy.o;
import protobuf.lazy.w;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Record extends GeneratedMessageLite<Record, Record.Builder> implements RecordOrBuilder {

    // fields

    public int bitField0;

    public int code;

    public String name;

    public w.h_2<c.e.d.e_2> items;

    // linking

    public static final Record defaultInstance;

    static {
        defaultInstance = new Record();
        defaultInstance.makeImmutable();
    }

    public static volatile F<Record> parser;

    public Record() {
        name = "";
        items = (w.h_2<c.e.d.e_2>) (w.h_2) G.b;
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
                        parser = new GeneratedMessageLite.b_2(defaultInstance);
                }
                return parser;

            // merge another message into this one
            case 1:
                i_2 visitor = (i_2) x1;
                Record other = (Record) x2;
                code = visitor.a(code!=0, code, other.code != 0, other.code);
                name = visitor.a(!name.isEmpty(), name, !other.name.isEmpty(), other.name);
                items = visitor.a(items, other.items);
                if (visitor == h_2.a) {
                    bitField0|=other.bitField0;
                }
                return this;

            // read from a coded stream
            case 2:
                j_2 reader = (j_2) x1;
                o extensionRegistry = (o) x2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = reader.l();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                code = reader.h();
                                break;
                            }
                            case 18: {
                                name = reader.k();
                                break;
                            }
                            case 26: {
                                if (!((c.e.d.c_2) items).a)
                                    items = mutableCopy(items);
                                items.add(reader.a(c.e.d.e_2.a.getParserForType(), extensionRegistry));
                                break;
                            }
                            default: {
                                if (!reader.f(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).a(this));
                    }
                }
                return defaultInstance;

            // make immutable
            case 3:
                ((c.e.d.c_2) items).a = false;
                return null;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (code != 0)
            size+=CodedOutputStream.b(1, code);
        if (!name.isEmpty())
            size+=CodedOutputStream.a(2, name);
        for (int i=0; i<items.size(); i++) {
            size+= CodedOutputStream.a(3, items.get(i));
        }

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (code != 0)
            output.c(1, code);
        if (!name.isEmpty())
            output.b(2, name);
        for (int i=0; i<items.size(); i++)
            output.b(3, items.get(i));
    }

    public static final class Builder extends a_2<Record, Builder> implements RecordOrBuilder {

        public Builder() { super(defaultInstance); }

    }

}
