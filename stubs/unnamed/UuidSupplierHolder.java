// Stand-in for an SDK's holder of the shared UuidSupplier.
package unnamed;

public final class UuidSupplierHolder {
    private static final UuidSupplier INSTANCE = new UuidSupplier();

    public static UuidSupplier instance() {
        return INSTANCE;
    }
}
