// Stand-in for an ad SDK internal: a provided base value.
package unnamed;

public final class BaseValue {
}
