// Stand-in for an ad SDK internal: a factory, which is a provider.
package unnamed;

public interface ow4 extends bx4 {
}
