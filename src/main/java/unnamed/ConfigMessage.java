/*
 * Holds a protobuf-lite style message with an int count and a ByteString value, registered with
 * GeneratedMessageBase through one shared default instance. Building, parsing and the framework's
 * dynamicMethod callbacks all start from DEFAULT_INSTANCE. The static setters change a given
 * instance in place.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ConfigMessage extends GeneratedMessageBase implements MessageOrBuilder {
    /**
     * Registered in the static block below; newBuilder, parseFrom and dynamicMethod all use this
     * instance as their prototype.
     */
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int count = 0;
    private ByteString value = ByteString.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (ConfigMessage) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    /**
     * Both setters write straight into the given message without validation, so a null value is
     * stored as is and later returned by getValue.
     */
    public static void setCount(ConfigMessage message, int count) {
        message.count = count;
    }

    public static void setValue(ConfigMessage message, ByteString value) {
        message.value = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatch is on method - 1: method 1 gives byte 1, 3 the message info, 4 a fresh
        // instance, 5 a new builder and 6 the default instance; other codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getCount() {
        return count;
    }

    public final ByteString getValue() {
        return value;
    }
}
