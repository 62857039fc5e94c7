// Stand-in for the bug-report SDK's session state bus (the SDK is not served).
package com.instabug.library.core.eventbus;

import instabug.sdk.delegate.session.state.SessionEvent;

public class SessionStateEventBus extends EventBus<SessionEvent> {
    public static SessionStateEventBus instance = new SessionStateEventBus();

    public static SessionStateEventBus getInstance() {
        return instance;
    }
}
