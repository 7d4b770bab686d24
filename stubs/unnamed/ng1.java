// Stand-in for an ad SDK internal: holder of the base value.
package unnamed;

public final class ng1 {
    public static final n84 a = new n84();
}
