// Stand-in for an ad SDK internal: an empty response holder.
package unnamed;

public final class ResponseHolder {
}
