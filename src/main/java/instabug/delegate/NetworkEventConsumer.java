/*
 * Starts the delegate's sync whenever the core event bus reports a "network" event with value
 * "activated"; both strings are matched case-sensitively and every other event is ignored.
 */
package instabug.delegate;

import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;

import io.reactivex.functions.Consumer;

public class NetworkEventConsumer implements Consumer<SDKCoreEvent> {
    public final InstabugDelegate delegate;

    public NetworkEventConsumer(InstabugDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(SDKCoreEvent event) throws Exception {
        if (event.getType().equals("network") && event.getValue().equals("activated")) {
            InstabugDelegate.startSync(this.delegate);
        }
    }
}
