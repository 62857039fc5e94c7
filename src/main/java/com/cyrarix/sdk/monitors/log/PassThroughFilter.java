/*
 * Filter that returns each event unchanged, so LogMonitor keeps every event.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.log.model.LogEvent;

public final class PassThroughFilter implements LogMonitor.Filter {

    @Override
    public LogEvent filter(LogEvent originalEvent) {
        return originalEvent;
    }
}
