/*
 * Tests the inherited mergeOneField of a recording MessageSchema against a proxy reader, then
 * checks that ConfigMessage setters and a SettingsBuilder chain keep the exact objects given.
 * Messages are lists of strings naming each field and its value, so one equality check covers
 * every wire type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MessagesTest {

    // Records each field added as a string in the message, which is a list.
    @SuppressWarnings("unchecked")
    private static final class Schema extends MessageSchema {
        private static void add(Object message, String field) {
            ((List<Object>) message).add(field);
        }
        public void addVarintField(Object m, int tag, long value) { add(m, "varint" + tag + "=" + value); }
        public void addFixed64Field(Object m, int tag, long value) { add(m, "fixed64" + tag + "=" + value); }
        public void addFixed32Field(Object m, int tag, int value) { add(m, "fixed32" + tag + "=" + value); }
        public void addLengthDelimitedField(Object m, int tag, ByteString value) { add(m, "bytes" + tag); }
        public void addGroupField(Object m, int tag, Object value) { add(m, "group" + tag + value); }
        /**
         * Each builder is a new list, so a group's fields collect apart and print as "[varint1=7]"
         * inside the parent's entry.
         */
        public Object newBuilder() { return new ArrayList<>(); }
        public Object makeImmutable(Object m) { return m; }
        public int getSerializedSize(Object m) { return 0; }
        public int getSerializedSizeAsMessageSet(Object m) { return 0; }
        public Object toBuilder(Object m) { return m; }
        public Object getFields(Object m) { return m; }
        public Object merge(Object m, Object other) { return m; }
        public void finishBuilder(Object m) { }
        public void setToMessage(Object m, Object value) { }
        public void mergeFrom(Object m, Object other) { }
        public boolean shouldDiscardUnknownFields(MessageReader input) { return false; }
        public void writeTo(Object m, MessageWriter writer) { }
    }

    // A reader over the given tags; every number it reads is 7.
    private static MessageReader reader(int... tags) {
        // A one-element array lets the lambda move its cursor over the tags.
        int[] at = {0};
        return (MessageReader) Proxy.newProxyInstance(MessageReader.class.getClassLoader(),
                new Class<?>[]{MessageReader.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTag": return tags[at[0]];
                        // Only getFieldNumber moves to the next tag, returning its field number
                        // (tag >>> 3), or Integer.MAX_VALUE once the tags run out.
                        case "getFieldNumber": return ++at[0] < tags.length ? tags[at[0]] >>> 3 : Integer.MAX_VALUE;
                        case "readBytes": return ByteString.EMPTY;
                        // Every other read answers 7, boxed as int or long to match the method's
                        // return type.
                        default: return method.getReturnType() == int.class ? (Object) 7 : (Object) 7L;
                    }
                });
    }

    @Test
    public void mergeOneFieldHandlesEachWireType() throws Exception {
        Schema schema = new Schema();
        List<Object> message = new ArrayList<>();
        // Wire types 0, 1, 2 and 5 on fields 1 to 4, each expected to merge.
        for (int tag : new int[]{1 << 3, 2 << 3 | 1, 3 << 3 | 2, 4 << 3 | 5}) {
            assertTrue(schema.mergeOneField(message, reader(tag)));
        }
        // A lone end-group tag (wire type 4) is expected to give false.
        assertFalse(schema.mergeOneField(message, reader(5 << 3 | 4)));
        // Group 6 opened, field 1 inside it, then group 6 closed: the inner field must land in the
        // group value.
        assertTrue(schema.mergeOneField(message, reader(6 << 3 | 3, 1 << 3, 6 << 3 | 4)));
        assertEquals(Arrays.asList("varint1=7", "fixed642=7", "bytes3", "fixed324=7", "group6[varint1=7]"), message);

        // An end-group for field 7 does not match start group 6, and wire type 6 does not exist;
        // both must throw.
        assertThrows(InvalidProtocolBufferException.class, () -> schema.mergeOneField(message, reader(6 << 3 | 3, 7 << 3 | 4)));
        assertThrows(InvalidProtocolBufferException.class, () -> schema.mergeOneField(message, reader(1 << 3 | 6)));
    }

    @Test
    public void configMessageAndSettingsBuilderKeepTheirFields() {
        ConfigMessage message = new ConfigMessage();
        ByteString bytes = ByteString.copyFromUtf8("value");
        ConfigMessage.setCount(message, 5);
        ConfigMessage.setValue(message, bytes);
        assertEquals(5, message.getCount());
        // assertSame requires the exact ByteString object to be kept, not an equal copy.
        assertSame(bytes, message.getValue());

        HeaderMessage header = new HeaderMessage();
        // The setters chain, and instance is the message the builder fills.
        SettingsMessage settings = (SettingsMessage) new SettingsBuilder().setState(3).setHeader(header).setDetails(bytes).instance;
        assertEquals(3, settings.state);
        assertSame(header, settings.header);
        assertSame(bytes, settings.details);
    }
}
