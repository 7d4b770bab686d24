// Stand-in for an SDK's null checks.
package unnamed;

public final class NullChecks {
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, null);
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
