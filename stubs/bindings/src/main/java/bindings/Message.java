// Stand-in for the native `bindings` client library: a message sent or received on the network.
package bindings;

public interface Message {
    int getMessageType();

    byte[] getPayload();

    byte[] getRecipient();

    byte[] getSender();

    long getTimestamp();

    long getTimestampNano();
}
