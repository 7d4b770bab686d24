// Stand-in for an ad SDK internal: slot info, giving the entry at an index.
package unnamed;

public class ph0 {
    public Object a(int index) {
        return null;
    }
}
