// Stand-in for the native `bindings` client library: hears the received messages of one type.
package bindings;

public interface Listener {
    void hear(Message message, boolean background);
}
