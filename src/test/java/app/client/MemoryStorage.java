package app.client;

import bindings.Storage;

/** A client session kept in memory, for a second user on the network stand-in. */
public final class MemoryStorage implements Storage {
    private byte[] a = new byte[0], b = new byte[0];
    public boolean isEmpty() { return a.length == 0 && b.length == 0; }
    public byte[] loadA() { return a; }
    public byte[] loadB() { return b; }
    public void saveA(byte[] data) { a = data; }
    public void saveB(byte[] data) { b = data; }
    public String getLocation() { return null; }
    public void setLocation(String locationA, String locationB) { }
}
