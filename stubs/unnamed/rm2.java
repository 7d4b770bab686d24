// Stand-in for a media library's logger: drops the message.
package unnamed;

public final class rm2 {
    public static void e(String tag, String message) {
    }
}
