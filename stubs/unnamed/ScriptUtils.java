// Stand-in for a script interpreter's helpers: argument count, truncation and object-to-map.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScriptUtils {
    public static void checkArgCount(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " requires " + count + " arguments, got " + args.size());
        }
    }

    public static long toInteger(double number) {
        return (long) number;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(ScriptObject object) {
        Map<String, Object> map = new HashMap<>();
        ((Map<String, ScriptValue>) object.value).forEach((key, value) ->
                map.put(key, value instanceof ScriptObject ? toMap((ScriptObject) value) : value.value));
        return map;
    }
}
