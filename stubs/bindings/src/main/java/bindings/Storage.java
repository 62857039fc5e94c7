// Stand-in for the native `bindings` client library: where the client keeps its session (two copies).
package bindings;

public interface Storage {
    boolean isEmpty();

    byte[] loadA();

    byte[] loadB();

    void saveA(byte[] data);

    void saveB(byte[] data);

    String getLocation();

    void setLocation(String locationA, String locationB);
}
