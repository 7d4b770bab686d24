// Stand-in for an analytics event logger.
package unnamed;

import java.util.Map;

public interface EventLogger {
    void logEvent(String name, long time, Map params);
}
