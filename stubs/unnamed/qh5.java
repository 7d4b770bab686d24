// Stand-in for the AppSet service client's builder.
package unnamed;

public final class qh5 extends ui.a<gh5, ui.d.c> {
}
