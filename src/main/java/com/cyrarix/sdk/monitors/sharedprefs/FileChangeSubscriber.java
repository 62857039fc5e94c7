/*
 * Bridges folder events to the monitor: each created or deleted preferences file first adds or
 * drops its listener in the monitor, then the monitor resends the full list of file contents.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

public class FileChangeSubscriber implements SharedPreferencesSourceObserver.Subscriber {

    public final SharedPreferencesMonitor monitor;

    public FileChangeSubscriber(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onFileCreated(String fileName) {
        monitor.addFileListener(fileName);
        monitor.sendContentUpdated();
    }

    @Override
    public void onFileDeleted(String fileName) {
        monitor.removeFileListener(fileName);
        monitor.sendContentUpdated();
    }
}
