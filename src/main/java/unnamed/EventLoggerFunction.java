/*
 * A native script function registered as internal.eventLogger. It evaluates its three arguments
 * (event name, time and parameters) and passes them to EventLogger.logEvent, then returns
 * undefined.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends NativeFunction {
    public final EventLogger eventLogger;

    public EventLoggerFunction(EventLogger eventLogger) {
        super("internal.eventLogger");
        this.eventLogger = eventLogger;
    }

    @Override
    public final ScriptValue call(EvaluationContext context, List list) {
        ScriptUtils.checkArgCount(name, 3, list);
        String eventName = context.evaluate((ScriptValue) list.get(0)).asString();
        // The time is evaluated as a number, converted through ScriptUtils.toInteger, and widened
        // to long.
        long eventTime = (long) ScriptUtils.toInteger(context.evaluate((ScriptValue) list.get(1)).asNumber());
        ScriptValue params = context.evaluate((ScriptValue) list.get(2));
        // A parameters argument that is not a ScriptObject is logged as an empty map rather than
        // rejected.
        Map map = params instanceof ScriptObject ? ScriptUtils.toMap((ScriptObject) params) : new HashMap<>();
        eventLogger.logEvent(eventName,
                eventTime,
                map);
        return ScriptValue.UNDEFINED;
    }
}
