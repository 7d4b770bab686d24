/*
 * Groups a schema, slot info, a key and per-index slot values, and can compare two keys at a
 * single index.
 */
package unnamed;

import java.util.Objects;

public final class SlotKey {
    public final SlotSchema schema;
    public final SlotInfo info;
    public final Object key;
    public final SlotValue[] values;

    public SlotKey(SlotSchema schema, SlotInfo info, Object key, SlotValue[] values) {
        this.schema = schema;
        this.info = info;
        this.key = key;
        this.values = values;
    }

    /**
     * True only when other is non-null and both the info entry and the value at index i are equal
     * by Objects.equals, so two nulls count as equal; i must be a valid index into values.
     */
    public final boolean matchesAt(SlotKey other, int i) {
        if (other == null) {
            return false;
        }
        return Objects.equals(this.info.get(i), other.info.get(i)) && Objects.equals(this.values[i], other.values[i]);
    }
}
