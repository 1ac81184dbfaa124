/*
 * Read-side interface shared by Location and its Builder.
 */
package protobuf.location;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocationOrBuilder extends MessageLiteOrBuilder {
}
