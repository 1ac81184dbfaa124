package protobuf.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side interface shared by Record and its Builder.
 */
public interface RecordOrBuilder extends MessageLiteOrBuilder {
}
