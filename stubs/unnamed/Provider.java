// Stand-in for an ad SDK internal: a provider.
package unnamed;

public interface Provider {
    Object zzb();
}
