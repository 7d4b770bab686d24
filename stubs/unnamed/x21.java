// Stand-in for a media library's parser exception: what HevcConfig.parse throws on a bad record.
package unnamed;

public final class x21 extends Exception {
    private x21(String message, Throwable cause) {
        super(message, cause);
    }

    public static x21 a(String message, Throwable cause) {
        return new x21(message, cause);
    }
}
