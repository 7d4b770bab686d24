// Stand-in for an ad SDK internal: holder of the base value.
package unnamed;

public final class BaseValueHolder {
    public static final BaseValue INSTANCE = new BaseValue();
}
