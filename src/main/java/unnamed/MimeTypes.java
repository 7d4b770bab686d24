/*
 * Classifies MIME types by their top-level type, which is the text before the first slash.
 */
package unnamed;

public final class MimeTypes {
    public static boolean isAudio(String mimeType) {
        return "audio".equals(getType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return "video".equals(getType(mimeType));
    }

    /**
     * Null input returns null; "video/mp4" gives "video". A string without a slash throws
     * IllegalArgumentException, which isAudio and isVideo let propagate.
     */
    public static String getType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int separatorIndex = mimeType.indexOf('/');
        if (separatorIndex != -1) {
            return mimeType.substring(0, separatorIndex);
        }
        throw new IllegalArgumentException("Invalid mime type: ".concat(mimeType));
    }
}
