package app.logs.upload;

/**
 * Empty class whose instance LogSyncManager keeps in its helper field.
 */
public class LogSyncHelper {
}
