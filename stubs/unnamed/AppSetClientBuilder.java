// Stand-in for the AppSet service client's builder.
package unnamed;

public final class AppSetClientBuilder extends ui.a<AppSetServiceClient, ui.d.c> {
}
