// Stand-in for a protobuf-lite settings message: getDefaultInstance makes a new one; setState, setHeader and setDetails set its fields.
package unnamed;

import com.google.protobuf.ByteString;

public final class SettingsMessage {
    public int state;
    public HeaderMessage header;
    public ByteString details;

    public static SettingsMessage getDefaultInstance() {
        return new SettingsMessage();
    }

    public static void setState(SettingsMessage message, int state) {
        message.state = state;
    }

    public static void setHeader(SettingsMessage message, HeaderMessage header) {
        message.header = header;
    }

    public static void setDetails(SettingsMessage message, ByteString details) {
        message.details = details;
    }
}
