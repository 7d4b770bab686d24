// Stand-in for an ad SDK internal: a viewport listener.
package unnamed;

public interface ViewportListener {
    void onViewportChanged(ViewportEvent event);
}
