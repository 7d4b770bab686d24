// Stand-in for an ad SDK internal: the cache provider.
package unnamed;

public final class ki2 implements bx4 {
    @Override
    public ji2 zzb() {
        return new ji2();
    }
}
