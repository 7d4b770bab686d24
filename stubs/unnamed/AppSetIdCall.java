// Stand-in for the AppSet remote call that fetches the id; it calls nothing.
package unnamed;

public final class AppSetIdCall implements RemoteCallback {
    public AppSetIdCall(AppSetClient client) {
    }

    @Override
    public void accept(Object client, Object result) {
    }
}
