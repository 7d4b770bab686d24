// Stand-in for an ad SDK internal: a response.
package unnamed;

public final class AdResponse {
}
