// Stand-in for Play services' API description: a name, a client builder and a client key.
package unnamed;

public final class ui<O extends ui.d> {
    public ui(String name, a<?, O> builder, g<?> key) {
    }

    public static class a<C, O> {
    }

    public static final class g<C> {
    }

    public interface d {
        c a = new c();

        final class c implements d {
        }
    }
}
