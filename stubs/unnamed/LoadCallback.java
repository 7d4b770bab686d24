// Stand-in for an ad SDK internal: a load callback.
package unnamed;

public final class LoadCallback {
}
