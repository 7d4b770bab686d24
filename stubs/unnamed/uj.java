// Stand-in for Play services' task API call and its builder; the builder keeps nothing.
package unnamed;

import com.google.android.gms.common.Feature;

public final class uj {
    public static a a() {
        return new a();
    }

    public static final class a {
        public void b(RemoteCallback call) {
        }

        public void c(boolean autoResolve) {
        }

        public void d(Feature... features) {
        }

        public void e(int methodKey) {
        }

        public uj a() {
            return new uj();
        }
    }
}
