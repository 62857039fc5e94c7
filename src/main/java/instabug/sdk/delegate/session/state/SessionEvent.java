package instabug.sdk.delegate.session.state;

/**
 * A session state change, carried by the SDK's session state bus.
 */
public enum SessionEvent {
    START, FINISH
}
