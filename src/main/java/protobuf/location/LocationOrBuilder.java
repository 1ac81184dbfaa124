package protobuf.location;

import protobuf.lazy.E;

public interface LocationOrBuilder extends E {
}
