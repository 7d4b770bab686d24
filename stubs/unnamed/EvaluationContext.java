// Stand-in for a script interpreter's context: a value evaluates to itself.
package unnamed;

public class EvaluationContext {
    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
