package unnamed;

/**
 * Flags for CSI reporting; it is off unless the enabled flag is set.
 */
public final class CsiFlags {

    public static final Flag CSI_SERVER;

    public static final Flag CSI_ENABLED;

    static {
        // The reporting ratio flag is created but not kept
        Flag.ofDouble("gads:csi_reporting_ratio", 0.05D);
        CSI_SERVER = Flag.ofString("gads:sdk_csi_server", "https://csi.gstatic.com/csi");
        CSI_ENABLED = Flag.ofBoolean("gads:enabled_sdk_csi", false);
    }
}
