package protobuf.messages;

import protobuf.lazy.E;

public interface RecordOrBuilder extends E {
}
