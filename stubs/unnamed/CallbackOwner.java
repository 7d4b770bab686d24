// Stand-in for an ad SDK internal: the owner of a consumer callback.
package unnamed;

public final class CallbackOwner {
}
