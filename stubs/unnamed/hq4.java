// Stand-in for a protobuf-lite generated message base: E asks F for a new builder; nothing is registered or parsed.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class hq4 {
    public static void C(Class<?> type, hq4 defaultInstance) {
    }

    public static Object B(hq4 defaultInstance, String info, Object[] objects) {
        return null;
    }

    public static hq4 s(hq4 defaultInstance, ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return defaultInstance;
    }

    public final Object E() {
        return F(5, null, null);
    }

    public abstract Object F(int method, Object arg0, Object arg1);
}
