// Stand-in for protobuf's immutable byte string.
package unnamed;

public final class ImmutableBytes {
    public static final ImmutableBytes EMPTY = new ImmutableBytes();
}
