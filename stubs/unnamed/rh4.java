// Stand-in for a protobuf-lite constructor marker.
package unnamed;

public final class rh4 {
}
