// Stand-in for an ad SDK internal: a provided cache.
package unnamed;

public final class Cache {
}
