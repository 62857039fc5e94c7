/*
 * Android FileObserver that forwards create and delete events for .xml names in the preferences
 * folder to FileSourceObserver, with the suffix removed.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.os.FileObserver;

public class SharedPreferencesFileObserver extends FileObserver {
    public final FileSharedPreferencesSource.FileSourceObserver observer;

    public SharedPreferencesFileObserver(FileSharedPreferencesSource.FileSourceObserver observer, String path, int mask) {
        super(path, mask);
        this.observer = observer;
    }

    @Override
    public void onEvent(int event, String path) {
        // Events without a name, and non-.xml names such as "prefs.xml.bak", are dropped.
        if (path != null && path.endsWith(".xml")) {
            observer.onFileEvent(event, FileSharedPreferencesSource.trimFileExtension(path, ".xml"));
        }
    }
}
