// Stand-in for a media library's data spec.
package unnamed;

public final class yh0 {
}
