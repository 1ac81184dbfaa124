package app.store.proto;

/**
 * Read view shared by Document and its Builder; declares no members.
 */
public interface DocumentOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
