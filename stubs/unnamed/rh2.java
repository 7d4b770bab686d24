// Stand-in for an ad SDK internal: a service made from a base, a field and a cache.
package unnamed;

public final class rh2 {
    public rh2(n84 base, ei2 field, ji2 cache) {
    }
}
