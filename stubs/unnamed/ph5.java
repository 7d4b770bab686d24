// Stand-in for the AppSet remote call that fetches the id; it calls nothing.
package unnamed;

public final class ph5 implements RemoteCallback {
    public ph5(AppSetClient client) {
    }

    @Override
    public void accept(Object client, Object result) {
    }
}
