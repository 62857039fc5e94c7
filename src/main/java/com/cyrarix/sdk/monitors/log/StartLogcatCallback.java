/*
 * Handles the logcat validation command by starting a separate Logcat with default parameters, not
 * one of the monitor's readers. OneShotLogcatCallback then answers on the first event or error.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.commands.CommandCallback;
import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.commands.ValidateLogcatCommand;
import com.cyrarix.sdk.monitors.log.model.LogParameters;

public class StartLogcatCallback implements CommandCallback<String, ValidateLogcatCommand> {
    public final LogMonitor monitor;

    public StartLogcatCallback(LogMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void exec(ValidateLogcatCommand command, final CommandResponder<String> response) {
        LogParameters logParameters = new LogParameters();
        final Logcat logcat = new Logcat(logParameters, monitor.eventFactory);
        final boolean [] done = {false};
        try {
            logcat.start(new OneShotLogcatCallback(StartLogcatCallback.this, done, response, logcat));
            CyrarixLogger.i("DEBUG");
        }
        catch (Throwable e) {
            response.respondError(e);
        }
    }


}
