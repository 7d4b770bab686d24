// Stand-in for protobuf's extension registry.
package unnamed;

public final class ExtensionLookup {
}
