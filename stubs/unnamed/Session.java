// Stand-in for an SDK's session.
package unnamed;

public class Session {
    public void finish() {
    }
}
