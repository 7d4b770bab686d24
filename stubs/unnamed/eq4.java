// Stand-in for a protobuf-lite message builder: c is the message being built, d whether it was built.
package unnamed;

public class eq4 {
    public final Object c;
    public boolean d;

    public eq4(Object message) {
        c = message;
    }

    public void s() {
    }
}
