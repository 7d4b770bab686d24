// Stand-in for ConfigMessage's protobuf-lite builder.
package unnamed;

public final class ri4 {
    public ri4(Object marker) {
    }
}
