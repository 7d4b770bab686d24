// Stand-in for a protobuf-lite header message.
package unnamed;

public final class HeaderMessage {
}
