/*
 * Common type of WriteRequest and its Builder, with no members of its own.
 */
package app.store.proto;

public interface WriteRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
