// Stand-in for ConfigMessage's protobuf-lite builder.
package unnamed;

public final class ConfigMessageBuilder {
    public ConfigMessageBuilder(ConstructorMarker marker) {
    }
}
