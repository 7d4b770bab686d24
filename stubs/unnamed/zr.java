// Stand-in for a media library's NAL unit constants: the start code and the aspect ratios of Table E-1 (H.264/HEVC).
package unnamed;

public final class zr {
    public static final byte[] a = {0, 0, 0, 1};
    public static final float[] b = {1f, 1f, 12f / 11, 10f / 11, 16f / 11, 40f / 33, 24f / 11, 20f / 11, 32f / 11,
            80f / 33, 18f / 11, 15f / 11, 64f / 33, 160f / 99, 4f / 3, 3f / 2, 2f};
}
