// Stand-in for the parameter type that marks a synthetic constructor (an ad SDK result holder's, a
// protobuf-lite builder's); only null is passed.
package unnamed;

public final class ConstructorMarker {
}
