// Stand-in for an ad SDK internal: slot info, giving the entry at an index.
package unnamed;

public class SlotInfo {
    public Object get(int index) {
        return null;
    }
}
