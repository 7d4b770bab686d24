// Stand-in for an ad SDK internal: a dependency module.
package unnamed;

public final class ServiceModule {
}
