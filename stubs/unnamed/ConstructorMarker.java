// Stand-in for the parameter type that marks a synthetic constructor: an ad SDK result holder's and
// a protobuf-lite builder's.
package unnamed;

public final class ConstructorMarker {
}
