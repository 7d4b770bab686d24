// Stand-in for an ad SDK internal: a factory, which is a provider.
package unnamed;

public interface Factory extends Provider {
}
