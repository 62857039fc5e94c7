// Stand-in for the native `bindings` client library: told when the message receiver fails.
package bindings;

public interface MessageReceiverCallback {
    void callback(Exception e);
}
