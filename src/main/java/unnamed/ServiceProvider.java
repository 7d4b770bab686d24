/*
 * On each zzb call, builds a new ServiceComponent from the shared BaseValueHolder instance and
 * from values obtained from the field and cache providers. Those providers must be a FieldProvider
 * and a CacheProvider, or the casts fail.
 */
package unnamed;

public final class ServiceProvider implements Factory {
    public final Provider nameProvider;
    public final Provider fieldProvider;
    public final Provider cacheProvider;

    public ServiceProvider(Provider nameProvider, Provider fieldProvider, Provider cacheProvider) {
        this.nameProvider = nameProvider;
        this.fieldProvider = fieldProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final ServiceComponent zzb() {
        BaseValue base = BaseValueHolder.INSTANCE;
        NullChecks.checkNotNull(base);
        FieldValue field = ((FieldProvider) fieldProvider).zzb();
        Cache cache = ((CacheProvider) cacheProvider).zzb();
        return new ServiceComponent(base, field, cache);
    }
}
