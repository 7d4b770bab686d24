// Stand-in for an ad SDK internal: an error.
package unnamed;

public final class ResponseError {
}
