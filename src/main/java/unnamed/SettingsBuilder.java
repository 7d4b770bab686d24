package unnamed;

import com.google.protobuf.ByteString;

public final class SettingsBuilder extends eq4 implements rr4 {
    public SettingsBuilder() {
        super(th4.J());
    }

    public SettingsBuilder(rh4 marker) {
        super(th4.J());
    }

    public final SettingsBuilder setDetails(ByteString details) {
        if (d) {
            s();
            d = false;
        }
        th4.Q((th4) this.c, details);
        return this;
    }

    public final SettingsBuilder setHeader(zh4 header) {
        if (d) {
            s();
            d = false;
        }
        th4.P((th4) this.c, header);
        return this;
    }

    public final SettingsBuilder setState(int state) {
        if (d) {
            s();
            d = false;
        }
        th4.O((th4) this.c, state);
        return this;
    }
}
