// Stand-in for an ad SDK internal: a slot schema.
package unnamed;

public final class SlotSchema {
}
