// Stand-in for an ad SDK internal: a built ad loader.
package unnamed;

public final class AdLoader {
}
