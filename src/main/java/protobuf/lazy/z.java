/*
 * Base state for a lazily parsed protobuf field: raw bytes waiting to be parsed, the registry to
 * parse them with, and the parsed message together with the bytes it came from. ensureInitialized
 * parses at most once and publishes the result through the volatile value.
 */
package protobuf.lazy;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public class z {

    public ExtensionRegistryLite extensionRegistry;

    public ByteString delayedBytes;

    public volatile MessageLite value;
    public volatile ByteString memoizedBytes;

    static {
        ExtensionRegistryLite.getEmptyRegistry();
    }

    public void ensureInitialized(MessageLite message) {
        // The fast path skips the lock; the second check inside the lock stops two threads from
        // both parsing.
        if (value != null)
            return;
        synchronized (this) {
            if (value != null)
                return;
            try {
                // With no bytes, the supplied message becomes the value and the cached bytes are
                // empty.
                if (delayedBytes == null) {
                    value = message;
                    this.memoizedBytes = ByteString.EMPTY;
                } else {
                    this.value = message.getParserForType().parseFrom(delayedBytes, extensionRegistry);
                    memoizedBytes = delayedBytes;
                }
            } catch (InvalidProtocolBufferException e) {
                // Bytes that fail to parse are treated like no bytes: the supplied message is used
                // and the cache is emptied, so the error never reaches the caller.
                value = message;
                this.memoizedBytes = ByteString.EMPTY;
            }
        }
    }

}
