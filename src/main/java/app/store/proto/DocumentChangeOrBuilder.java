/*
 * Common type of DocumentChange and its Builder, with no members of its own.
 */
package app.store.proto;

public interface DocumentChangeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
