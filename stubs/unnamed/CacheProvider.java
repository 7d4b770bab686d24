// Stand-in for an ad SDK internal: the cache provider.
package unnamed;

public final class CacheProvider implements Provider {
    @Override
    public Cache zzb() {
        return new Cache();
    }
}
