// Stand-in for the native `bindings` client library: result of a user discovery search.
package bindings;

public interface SearchCallback {
    void callback(byte[] userId, byte[] publicKey, Exception e);
}
