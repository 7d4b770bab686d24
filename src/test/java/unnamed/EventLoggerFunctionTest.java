/*
 * Calls EventLoggerFunction with script values and records what it passes to its logger lambda as
 * a name, a time and a parameter map. The test checks the return value, the conversions and the
 * argument count check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class EventLoggerFunctionTest {

    @Test
    public void callHandsEventToLoggerAndChecksArgumentCount() {
        List<Object> logged = new ArrayList<>();
        EventLoggerFunction function = new EventLoggerFunction((name, time, params) -> logged.addAll(Arrays.asList(name, time, params)));
        EvaluationContext context = new EvaluationContext();
        ScriptObject params = new ScriptObject(Collections.singletonMap("k", new ScriptValue("v")));

        // The call returns UNDEFINED, and the time -2.7 reaches the logger as -2L, truncated
        // toward zero.
        assertSame(ScriptValue.UNDEFINED, function.call(context, Arrays.asList(new ScriptValue("open"), new ScriptValue(-2.7), params)));
        // A parameter that is not a ScriptObject must reach the logger as an empty map.
        function.call(context, Arrays.asList(new ScriptValue("close"), new ScriptValue(5), new ScriptValue(1)));

        assertEquals(Arrays.asList("open", -2L, Collections.singletonMap("k", "v"), "close", 5L, Collections.emptyMap()), logged);
        // A single argument is rejected, and the message must name internal.eventLogger.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> function.call(context, Collections.singletonList(new ScriptValue("open"))));
        assertTrue(error.getMessage().contains("internal.eventLogger"));
    }
}
