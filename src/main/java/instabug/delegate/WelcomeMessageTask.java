/*
 * Runnable that shows the welcome message in the callback's stored state when an event of type
 * "foreground_status" with value "available", or "invocation" with value "dismissed", arrives
 * while the foreground is free. Either path then tells the delegate the message was shown; any
 * other event shows nothing.
 */
package instabug.delegate;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;

public class WelcomeMessageTask implements Runnable {
    public final InstabugDelegate.DelegateCallback callback;
    public final SDKCoreEvent event;

    public WelcomeMessageTask(InstabugDelegate.DelegateCallback callback, SDKCoreEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        InstabugDelegate delegate = this.callback.delegate;
        WelcomeMessage.State state = this.callback.state;
        switch (event.getType()) {
            case "foreground_status":
                // Values match ignoring case; when isForegroundBusy() is true nothing is shown and
                // the shown callback is skipped.
                if (event.getValue().equalsIgnoreCase("available") && !InstabugCore.isForegroundBusy()) {
                    delegate.showWelcomeMessage(state);
                    delegate.onWelcomeMessageShown();
                }
                break;
            case "invocation":
                if (event.getValue().equalsIgnoreCase("dismissed") && !InstabugCore.isForegroundBusy()) {
                    delegate.showWelcomeMessage(state);
                    delegate.onWelcomeMessageShown();
                }
                break;
            default:
                break;
        }
        // The task removes itself from the delegate's handler after every run, whether or not a
        // message was shown.
        this.callback.delegate.handler.removeCallbacks(this);
    }
}
