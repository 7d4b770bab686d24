// Stand-in for an ad SDK internal: the field provider.
package unnamed;

public final class FieldProvider implements Provider {
    @Override
    public FieldValue zzb() {
        return new FieldValue();
    }
}
