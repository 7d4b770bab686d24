// Stand-in for the AppSet service client.
package unnamed;

public final class AppSetServiceClient {
}
