package protobuf.lazy;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public class z {

    public o b;

    public ByteString a;

    public volatile D c_4;
    public volatile ByteString d;

    static {
        o.a();
    }

    public void a(D message) {
        if (c_4 != null)
            return;
        synchronized (this) {
            if (c_4 != null)
                return;
            try {
                if (a == null) {
                    c_4 = message;
                    this.d = ByteString.a;
                } else {
                    this.c_4 = (D) ((b_2) message.getParserForType()).a(a, b);
                    d = a;
                }
            } catch (InvalidProtocolBufferException e) {
                c_4 = message;
                this.d = ByteString.a;
            }
        }
    }

}
