// Stand-in for an SDK's session tracker; getSessionStore(tracker) is the tracker itself.
package unnamed;

public final class Tracker {
    public static Tracker getSessionStore(Tracker tracker) {
        return tracker;
    }

    public void release(String tag) {
    }
}
