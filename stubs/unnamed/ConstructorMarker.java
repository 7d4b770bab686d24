// Stand-in for an ad SDK internal: a constructor marker.
package unnamed;

public final class ConstructorMarker {
}
