// Stand-in for an ad SDK internal: a provided field value.
package unnamed;

public final class FieldValue {
}
