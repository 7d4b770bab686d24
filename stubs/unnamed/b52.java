// Stand-in for a media library's codec strings: the HEVC one of ISO/IEC 14496-15, Annex E.
package unnamed;

public final class b52 {
    public static String b(int profileSpace, boolean tier, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        StringBuilder codecs = new StringBuilder("hvc1.").append(new String[]{"", "A", "B", "C"}[profileSpace])
                .append(profileIdc).append('.').append(Integer.toHexString(compatibilityFlags).toUpperCase())
                .append('.').append(tier ? 'H' : 'L').append(levelIdc);
        int end = constraintBytes.length;
        while (end > 0 && constraintBytes[end - 1] == 0) {
            end--;
        }
        for (int i = 0; i < end; i++) {
            codecs.append(String.format(".%02X", constraintBytes[i]));
        }
        return codecs.toString();
    }
}
