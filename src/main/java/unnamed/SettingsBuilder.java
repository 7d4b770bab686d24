package unnamed;

import com.google.protobuf.ByteString;

public final class SettingsBuilder extends GeneratedBuilderBase implements rr4 {
    public SettingsBuilder() {
        super(th4.J());
    }

    public SettingsBuilder(rh4 marker) {
        super(th4.J());
    }

    public final SettingsBuilder setDetails(ByteString details) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        th4.Q((th4) this.instance, details);
        return this;
    }

    public final SettingsBuilder setHeader(zh4 header) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        th4.P((th4) this.instance, header);
        return this;
    }

    public final SettingsBuilder setState(int state) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        th4.O((th4) this.instance, state);
        return this;
    }
}
