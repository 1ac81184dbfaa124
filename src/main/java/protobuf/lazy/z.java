package protobuf.lazy;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

public class z {

    public ExtensionRegistryLite b;

    public ByteString a;

    public volatile MessageLite c_4;
    public volatile ByteString d;

    static {
        ExtensionRegistryLite.getEmptyRegistry();
    }

    public void a(MessageLite message) {
        if (c_4 != null)
            return;
        synchronized (this) {
            if (c_4 != null)
                return;
            try {
                if (a == null) {
                    c_4 = message;
                    this.d = ByteString.EMPTY;
                } else {
                    this.c_4 = (MessageLite) ((Parser) message.getParserForType()).parseFrom(a, b);
                    d = a;
                }
            } catch (InvalidProtocolBufferException e) {
                c_4 = message;
                this.d = ByteString.EMPTY;
            }
        }
    }

}
