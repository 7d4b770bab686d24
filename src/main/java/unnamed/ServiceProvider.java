package unnamed;

public final class ServiceProvider implements ow4 {
    public final bx4 nameProvider;
    public final bx4 fieldProvider;
    public final bx4 cacheProvider;

    public ServiceProvider(bx4 nameProvider, bx4 fieldProvider, bx4 cacheProvider) {
        this.nameProvider = nameProvider;
        this.fieldProvider = fieldProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final rh2 zzb() {
        n84 base = ng1.a;
        ww4.b(base);
        ei2 field = ((fi2) fieldProvider).zzb();
        ji2 cache = ((ki2) cacheProvider).zzb();
        return new rh2(base, field, cache);
    }
}
