package instabug.delegate.session.profiler.model.tracker;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profiler's samples: used memory in bytes by elapsed session time in ms.
 */
public class SessionTracker {
    public final Map<Long, Long> memorySamples = Collections.synchronizedMap(new LinkedHashMap<Long, Long>());

    public void track(long elapsedTime, long usedMemory) {
        memorySamples.put(elapsedTime, usedMemory);
    }
}
