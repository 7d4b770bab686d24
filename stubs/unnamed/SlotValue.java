// Stand-in for an ad SDK internal: a slot value.
package unnamed;

public final class SlotValue {
}
