/*
 * Builder for SettingsMessage that writes details, header and state into its working instance. If
 * that instance was already built, each setter first copies it, so a message returned earlier is
 * not changed by later calls. Each setter returns this for chaining.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class SettingsBuilder extends GeneratedBuilderBase implements MessageOrBuilder {
    public SettingsBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }

    /**
     * The marker only selects this overload; it starts from the same default instance as the
     * no-argument constructor.
     */
    public SettingsBuilder(ConstructorMarker marker) {
        super(SettingsMessage.getDefaultInstance());
    }

    public final SettingsBuilder setDetails(ByteString details) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SettingsMessage.setDetails((SettingsMessage) this.instance, details);
        return this;
    }

    public final SettingsBuilder setHeader(HeaderMessage header) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SettingsMessage.setHeader((SettingsMessage) this.instance, header);
        return this;
    }

    public final SettingsBuilder setState(int state) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SettingsMessage.setState((SettingsMessage) this.instance, state);
        return this;
    }
}
