/*
 * Protobuf-lite message with two doubles, latitude as field 1 and longitude as field 2.
 * dynamicMethod is the single entry point the protobuf runtime calls, switching on the operation's
 * ordinal. It makes instances, builders and the shared parser, merges another Location, or reads
 * fields from a stream. getSerializedSize and writeTo both skip fields equal to 0.0, the proto3
 * default, so a zero coordinate is never written and reads back as 0.0 from its absence.
 */
package protobuf.location;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Location extends GeneratedMessageLite<Location, Location.Builder> implements LocationOrBuilder {

    // fields

    public double latitude;
    public double longitude;

    // linking

    public static final Location defaultInstance;

    static {
        // One shared immutable empty instance backs the builders, the parser and every
        // default-instance request.
        defaultInstance = new Location();
        defaultInstance.makeImmutable();
    }

    public static volatile Parser<Location> parser;

    public Location() {}

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object x1, Object x2) {
        switch (method.ordinal()) {
            // new mutable instance
            case 4:
                return new Location();

            case 0:
                return defaultInstance;
            case 6: return defaultInstance;
            // new builder
            case 5:
                return new Builder();

            // parser
            case 7:
                // Double-checked locking on the volatile field, so the parser is built only once
                // even with concurrent callers.
                if (parser == null) synchronized (Location.class) {
                    if (parser == null)
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                }
                return parser;

            // merge another message into this one
            case 1:
                Visitor visitor = (Visitor) x1;
                Location other = (Location) x2;
                // The flags tell the visitor whether each side is set, with 0 meaning unset; when
                // merging, a non-zero value from other replaces this one and a zero leaves this
                // one as it is.
                latitude = visitor.visitDouble(latitude != 0, latitude, other.latitude != 0, other.latitude);
                longitude = visitor.visitDouble(longitude != 0, longitude, other.longitude != 0, other.longitude);
                return this;

            // read from a coded stream
            case 2:
                CodedInputStream reader = (CodedInputStream) x1;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) x2;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type; 0
                        // means the input has ended.
                        int tag = reader.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;

                            // 9 is field 1 with wire type 1 (fixed 64-bit), that is (1 << 3) | 1.
                            case 9:
                                latitude = reader.readDouble();
                                break;

                            // 17 is field 2 with wire type 1: (2 << 3) | 1.
                            case 17:
                                longitude = reader.readDouble();
                                break;

                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                if (!reader.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception before wrapping,
                        // so callers can see what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;

            // make immutable
            case 3: return null;
        }
        throw new UnsupportedOperationException();
    }

    public static void setLatitude(Location location, double latitude) {
        location.latitude = latitude;
    }

    public static void setLongitude(Location location, double longitude) {
        location.longitude = longitude;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once set, the cached value is returned without looking
        // at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each set double costs one tag byte plus eight data bytes, so both set gives 18 and both
        // zero gives 0.
        if (latitude != 0.0)
            size += CodedOutputStream.computeDoubleSize(1, latitude);
        if (longitude != 0.0)
            size += CodedOutputStream.computeDoubleSize(2, longitude);

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (latitude != 0.0) output.writeDouble(1, latitude);
        if (longitude != 0.0) output.writeDouble(2, longitude);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Location, Builder> implements LocationOrBuilder {

        /**
         * Builders start from the shared default instance.
         */
        public Builder() {
            super(defaultInstance);
        }
    }

}
