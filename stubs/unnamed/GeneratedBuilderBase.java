// Stand-in for a protobuf-lite message builder: instance is the message being built, isBuilt whether it was built; copyOnWriteInternal does nothing.
package unnamed;

public class GeneratedBuilderBase {
    public final Object instance;
    public boolean isBuilt;

    public GeneratedBuilderBase(Object message) {
        instance = message;
    }

    public void copyOnWriteInternal() {
    }
}
