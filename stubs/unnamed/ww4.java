// Stand-in for an ad SDK internal: a provided-value check; it checks nothing.
package unnamed;

public final class ww4 {
    public static void b(Object value) {
    }
}
