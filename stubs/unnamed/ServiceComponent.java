// Stand-in for an ad SDK internal: a service made from a base, a field and a cache.
package unnamed;

public final class ServiceComponent {
    public ServiceComponent(BaseValue base, FieldValue field, Cache cache) {
    }
}
