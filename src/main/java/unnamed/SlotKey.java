package unnamed;

public final class SlotKey {
    public final ch0 schema;
    public final ph0 info;
    public final Object key;
    public final mb0[] values;

    public SlotKey(ch0 schema, ph0 info, Object key, mb0[] values) {
        this.schema = schema;
        this.info = info;
        this.key = key;
        this.values = values;
    }

    public final boolean matchesAt(SlotKey other, int i) {
        if (other == null) {
            return false;
        }
        return cj0.o(this.info.a(i), other.info.a(i)) && cj0.o(this.values[i], other.values[i]);
    }
}
