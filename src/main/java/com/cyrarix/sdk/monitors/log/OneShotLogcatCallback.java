/*
 * Completes a logcat check on the first outcome: the first event sends "Log event received", the
 * first error sends that error, and either one stops the Logcat. The done flag, shared through a
 * one-element array, makes every later call do nothing.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.model.LogEvent;

public class OneShotLogcatCallback implements Logcat.Callback {
    public final StartLogcatCallback wrapper;
    public final boolean [] done;
    public final CommandResponder response;
    public final Logcat logcat;

    public OneShotLogcatCallback(StartLogcatCallback wrapper, boolean[] done, CommandResponder response, Logcat logcat) {
        this.wrapper = wrapper;
        this.done = done;
        this.response = response;
        this.logcat = logcat;
    }

    @Override
    public void onEvent(LogEvent event) {
        if (!done[0]) {
            response.respond("Log event received");
            logcat.stop();
            done[0] = true;
        }
    }

    @Override
    public void onError(String msg) {
        if (!done[0]) {
            response.respondError(msg);
            logcat.stop();
            done[0] = true;
        }
    }
}
