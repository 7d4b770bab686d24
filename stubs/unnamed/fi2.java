// Stand-in for an ad SDK internal: the field provider.
package unnamed;

public final class fi2 implements bx4 {
    @Override
    public ei2 zzb() {
        return new ei2();
    }
}
