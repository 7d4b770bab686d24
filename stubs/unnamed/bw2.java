// Stand-in for a media library's parsable byte array: reads big-endian values from the bytes it holds.
package unnamed;

public final class bw2 {
    private final byte[] data;
    private int position;

    public bw2(byte[] data) {
        this.data = data;
    }

    public byte[] h() {
        return data;
    }

    public int k() {
        return position;
    }

    public void f(int position) {
        this.position = position;
    }

    public void g(int count) {
        position += count;
    }

    public int s() {
        return data[position++] & 0xFF;
    }

    public int w() {
        return s() << 8 | s();
    }
}
