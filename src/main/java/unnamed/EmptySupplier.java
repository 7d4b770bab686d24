/*
 * A ValueSupplier that creates a new ResponseHolder on each call to get.
 */
package unnamed;

public final class EmptySupplier implements ValueSupplier {

    @Override
    public final Object get() {
        return new ResponseHolder();
    }
}
