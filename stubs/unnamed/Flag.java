// Stand-in for an ad SDK's flag with a default value; it keeps nothing.
package unnamed;

public final class Flag {
    public static Flag ofBoolean(String name, boolean value) {
        return new Flag();
    }

    public static Flag ofDouble(String name, double value) {
        return new Flag();
    }

    public static Flag ofString(String name, String value) {
        return new Flag();
    }
}
