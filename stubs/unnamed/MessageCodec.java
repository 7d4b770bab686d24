// Stand-in for protobuf's schema of a message type.
package unnamed;

public interface MessageCodec {
}
