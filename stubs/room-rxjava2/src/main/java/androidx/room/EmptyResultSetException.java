// Stand-in for room-rxjava2's EmptyResultSetException (not served by Maven Central).
package androidx.room;

/**
 * Thrown by a Single query that finds no row.
 */
public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
