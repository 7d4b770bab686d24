// Stand-in for a script interpreter's built-in function.
package unnamed;

import java.util.List;

public abstract class NativeFunction {
    public final String name;

    public NativeFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue call(EvaluationContext context, List list);
}
