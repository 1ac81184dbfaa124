package app.store.proto;

/**
 * Read view shared by ValueCollection and its Builder; declares no members.
 */
public interface ValueCollectionOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
