/*
 * Listens on the SDK core event bus and asks the delegate to refresh its features when a
 * "features" event with value "fetched" arrives.
 */
package instabug.delegate;

import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;

import io.reactivex.functions.Consumer;

public class FeaturesFetchedConsumer implements Consumer<SDKCoreEvent> {
    public final InstabugDelegate delegate;

    public FeaturesFetchedConsumer(InstabugDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(SDKCoreEvent event) throws Exception {
        // The type match ignores case, but the value must equal "fetched" exactly.
        if (event.getType().equalsIgnoreCase("features") && event.getValue().equals("fetched")) {
            this.delegate.refreshFeatures();
        }
    }
}
