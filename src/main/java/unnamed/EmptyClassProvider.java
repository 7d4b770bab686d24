/*
 * A ClassProvider that supports no class; provide throws IllegalStateException if it is reached
 * anyway.
 */
package unnamed;

public final class EmptyClassProvider implements ClassProvider {
    @Override
    public final ClassInfo provide(Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean supports(Class clazz) {
        return false;
    }
}
