package unnamed;

public final class MimeTypes {
    public static boolean isAudio(String str) {
        return "audio".equals(getType(str));
    }

    public static boolean isVideo(String str) {
        return "video".equals(getType(str));
    }

    public static String getType(String str) {
        if (str == null) {
            return null;
        }
        int indexOf = str.indexOf('/');
        if (indexOf != -1) {
            return str.substring(0, indexOf);
        }
        throw new IllegalArgumentException("Invalid mime type: ".concat(str));
    }
}
