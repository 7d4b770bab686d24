// Stand-in for an ad SDK internal: a viewport listener.
package unnamed;

public interface ck0 {
    void K(bk0 event);
}
