/*
 * Holds one eagerly created shared instance and an empty nested Marker class.
 */
package instabug.delegate;

public class InstanceHolder {
    public static InstanceHolder instance = new InstanceHolder();

    public static class Marker {
    }
}
