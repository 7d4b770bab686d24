// Stand-in for a script interpreter's object: a map of named values.
package unnamed;

import java.util.Map;

public final class ScriptObject extends ScriptValue {
    public ScriptObject(Map<String, ScriptValue> fields) {
        super(fields);
    }
}
