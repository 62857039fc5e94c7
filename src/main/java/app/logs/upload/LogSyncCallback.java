package app.logs.upload;

/**
 * Declares an interface that has no methods or constants.
 */
public interface LogSyncCallback {
}
