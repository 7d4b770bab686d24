// Stand-in for an ad SDK internal: a scheduler whose a(owner) is told of a due task.
package unnamed;

public class wj0 {
    public static wj0 a(wj0 owner) {
        return owner;
    }

    public void v(int index, long timestamp) {
    }
}
