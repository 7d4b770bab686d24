// Stand-in for an ad-measurement SDK's partner (the integrating party).
package unnamed;

public final class Partner {
}
