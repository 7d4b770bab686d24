// Stand-in for a protobuf-lite marker interface of messages and builders.
package unnamed;

public interface MessageOrBuilder {
}
