// Stand-in for a protobuf-lite settings message: J makes one; O, P and Q set its state, header and details.
package unnamed;

import com.google.protobuf.ByteString;

public final class th4 {
    public int state;
    public zh4 header;
    public ByteString details;

    public static th4 J() {
        return new th4();
    }

    public static void O(th4 message, int state) {
        message.state = state;
    }

    public static void P(th4 message, zh4 header) {
        message.header = header;
    }

    public static void Q(th4 message, ByteString details) {
        message.details = details;
    }
}
