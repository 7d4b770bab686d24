// Stand-in for protobuf's field writer.
package unnamed;

public interface MessageWriter {
}
