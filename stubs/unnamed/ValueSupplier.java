// Stand-in for an SDK's value supplier.
package unnamed;

public interface ValueSupplier {
    Object get();
}
