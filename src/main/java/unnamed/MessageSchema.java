/*
 * Defines abstract operations on a message's field set: creating and finishing builders, adding
 * fields by wire type, merging, sizing and writing. The one concrete method, mergeOneField, reads
 * the reader's current tag and dispatches by wire type to the matching add method. A start-group
 * tag recurses into a new builder until the matching end-group tag. The group builder is then made
 * immutable and added to the message.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public abstract class MessageSchema {
    public abstract int getSerializedSize(Object message);

    public abstract int getSerializedSizeAsMessageSet(Object message);

    public abstract Object toBuilder(Object message);

    public abstract Object getFields(Object message);

    public abstract Object merge(Object message, Object other);

    public abstract Object newBuilder();

    public abstract Object makeImmutable(Object message);

    public abstract void addFixed32Field(Object message, int tag, int value);

    public abstract void addFixed64Field(Object message, int tag, long value);

    public abstract void addGroupField(Object message, int tag, Object value);

    public abstract void addLengthDelimitedField(Object message, int tag, ByteString value);

    public abstract void addVarintField(Object message, int tag, long value);

    public abstract void finishBuilder(Object message);

    public abstract void setToMessage(Object message, Object value);

    public abstract void mergeFrom(Object message, Object other);

    /** Reads one field into the message; returns false when an end-group tag is read. */
    public final boolean mergeOneField(Object message, MessageReader reader) throws IOException {
        int tag = reader.getTag();
        // A tag of 26 (0x1A) gives field 3 with wire type 2, which is length-delimited.
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
            case WireFormat.WIRETYPE_VARINT:
                addVarintField(message, fieldNumber, reader.readInt64());
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                addFixed64Field(message, fieldNumber, reader.readFixed64());
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                addLengthDelimitedField(message, fieldNumber, reader.readBytes());
                return true;
            case WireFormat.WIRETYPE_FIXED32:
                addFixed32Field(message, fieldNumber, reader.readFixed32());
                return true;
            // Returning false tells the enclosing group loop to stop; the end tag is left for that
            // caller to compare.
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_START_GROUP:
                Object subBuilder = newBuilder();
                // For field 5, the expected end tag is (5 << 3) | 4 = 44.
                int endTag = (fieldNumber << 3) | WireFormat.WIRETYPE_END_GROUP;
                // The loop stops on the Integer.MAX_VALUE field number or when a nested call meets
                // an end-group tag and returns false.
                while (reader.getFieldNumber() != Integer.MAX_VALUE
                        && mergeOneField(subBuilder, reader)) {
                    // Reads fields until the group ends
                }
                // Any other tag here, including one reached because input ran out, is treated as a
                // malformed group.
                if (endTag != reader.getTag()) {
                    throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                }
                makeImmutable(subBuilder);
                addGroupField(message, fieldNumber, subBuilder);
                return true;
            // Wire types 6 and 7 have no meaning and are rejected.
            default:
                throw new InvalidProtocolBufferException.InvalidWireTypeException("Protocol message tag had invalid wire type.");
        }

    }

    public abstract boolean shouldDiscardUnknownFields(MessageReader input);

    public abstract void writeTo(Object message, MessageWriter writer) throws IOException;
}
