/*
 * A reader of protobuf wire-format fields from some input. It offers tag access, field skipping,
 * one read per scalar type, and list reads that fill a caller-supplied List. Message and group
 * reads take a MessageCodec and an ExtensionRegistryLite. MessageSchema.mergeOneField drives it by
 * reading the tag, then calling the scalar read that matches the wire type.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.util.List;

public interface MessageReader {
    /**
     * The list methods fill the given target list rather than returning a new one.
     */
    void readBoolList(List target) throws IOException;

    /**
     * The codec and extension registry are needed to build the nested message.
     */
    Object readMessage(MessageCodec codec, ExtensionRegistryLite extensions) throws IOException;

    void readBytesList(List target) throws IOException;

    void readDoubleList(List target) throws IOException;

    void readEnumList(List target) throws IOException;

    void readFixed32List(List target) throws IOException;

    void readFixed64List(List target) throws IOException;

    String readStringRequireUtf8() throws IOException;

    /**
     * The group reads are deprecated, matching protobuf's deprecated group encoding.
     */
    @Deprecated
    Object readGroup(MessageCodec codec, ExtensionRegistryLite extensions) throws IOException;

    void readFloatList(List target) throws IOException;

    void readInt32List(List target) throws IOException;

    void readInt64List(List target) throws IOException;

    @Deprecated
    void readGroupList(List target, MessageCodec codec, ExtensionRegistryLite extensions) throws IOException;

    void readSFixed32List(List target) throws IOException;

    void readSFixed64List(List target) throws IOException;

    void readSInt32List(List target) throws IOException;

    void readSInt64List(List target) throws IOException;

    void readStringList(List target) throws IOException;

    void readMessageList(List target, MessageCodec codec, ExtensionRegistryLite extensions) throws IOException;

    void readUInt32List(List target) throws IOException;

    boolean readBool() throws IOException;

    /**
     * Returns a boolean, so callers can tell whether a field was skipped.
     */
    boolean skipField() throws IOException;

    double readDouble() throws IOException;

    float readFloat() throws IOException;

    /**
     * MessageSchema stops reading a group's fields once this returns Integer.MAX_VALUE.
     */
    int getFieldNumber() throws IOException;

    /**
     * MessageSchema splits this value into a field number (tag >>> 3) and a wire type (tag & 7).
     */
    int getTag();

    int readEnum() throws IOException;

    int readFixed32() throws IOException;

    int readInt32() throws IOException;

    int readSFixed32() throws IOException;

    int readSInt32() throws IOException;

    int readUInt32() throws IOException;

    long readFixed64() throws IOException;

    /**
     * mergeOneField uses this for all varint fields, storing them as a long.
     */
    long readInt64() throws IOException;

    long readSFixed64() throws IOException;

    long readSInt64() throws IOException;

    long readUInt64() throws IOException;

    /**
     * mergeOneField uses this for length-delimited fields, keeping the raw bytes.
     */
    ByteString readBytes() throws IOException;

    String readString() throws IOException;
}
