// Stand-in for an ad SDK internal: a provider.
package unnamed;

public interface bx4 {
    Object zzb();
}
