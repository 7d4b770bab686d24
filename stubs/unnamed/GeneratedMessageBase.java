// Stand-in for a protobuf-lite generated message base: createBuilder asks dynamicMethod for a new builder; nothing is registered or parsed.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class GeneratedMessageBase {
    public static void registerDefaultInstance(Class<?> type, GeneratedMessageBase defaultInstance) {
    }

    public static Object newMessageInfo(GeneratedMessageBase defaultInstance, String info, Object[] objects) {
        return null;
    }

    public static GeneratedMessageBase parseFrom(GeneratedMessageBase defaultInstance, ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return defaultInstance;
    }

    public final Object createBuilder() {
        return dynamicMethod(5, null, null);
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);
}
