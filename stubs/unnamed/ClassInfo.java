// Stand-in for a serialization library's class description.
package unnamed;

public interface ClassInfo {
}
