// Stand-in for a serialization library's provider of class descriptions.
package unnamed;

public interface ClassProvider {
    ClassInfo provide(Class clazz);

    boolean supports(Class clazz);
}
