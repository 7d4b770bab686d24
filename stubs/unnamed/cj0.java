// Stand-in for an ad SDK internal: null-safe equality.
package unnamed;

import java.util.Objects;

public final class cj0 {
    public static boolean o(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
