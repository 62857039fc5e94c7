// Stand-in for the bug-report SDK's core event bus (the SDK is not served).
package com.instabug.library.core.eventbus.coreeventbus;

import com.instabug.library.core.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SDKCoreEventSubscriber {
    public static EventBus<SDKCoreEvent> bus = new EventBus<>();

    public static Disposable subscribe(Consumer<SDKCoreEvent> consumer) {
        return bus.subscribe(consumer);
    }

    public static void post(SDKCoreEvent event) {
        bus.post(event);
    }
}
