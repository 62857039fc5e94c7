/*
 * Finds, opens and deletes the app's preference files in the shared_prefs folder under the app
 * data directory, and creates the FileSourceObserver that watches that folder. The folder is
 * scanned once, on first need. After that, FileSourceObserver edits the same knownFiles set as
 * CREATE and DELETE events arrive, so later content lists follow those events rather than a
 * rescan. Files are named without their .xml suffix and opened with Context.getSharedPreferences
 * in MODE_PRIVATE.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FileSharedPreferencesSource implements SharedPreferencesSource {
    public final Context context;
    public final File prefsDir;
    /**
     * Null until the first listPreferenceFiles call. It is a CopyOnWriteArraySet because the
     * FileObserver thread adds and removes names while request threads copy the set.
     */
    public CopyOnWriteArraySet<String> knownFiles;

    public FileSharedPreferencesSource(Context context) {
        this.context = context;
        this.prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
    }

    @Override
    public Map<String, SharedPreferences> provideApplicationSharedPreferences() {
        // Read-only view; each call reopens every known file.
        return Collections.unmodifiableMap(openAllPreferences(context));
    }

    @Override
    public SharedPreferencesSourceObserver createSharedPreferencesSourceObserver() {
        return new FileSourceObserver(prefsDir.getPath());
    }

    @Override
    public boolean deleteSharedPreferences(String fileName) {
        // From API 24 the platform call deletes the named file. On older releases the XML file is
        // deleted directly, but only after isInPrefsDir accepts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(fileName);
        } else {
            File file = new File(prefsDir, fileName + ".xml");
            return isInPrefsDir(file) && file.delete();
        }
    }

    /**
     * Rejects names that resolve outside the folder. For fileName "a/b" the file is
     * shared_prefs/a/b.xml, whose parent shared_prefs/a differs from the folder, so the result is
     * false. An IOException while resolving also gives false.
     */
    private boolean isInPrefsDir(File file) {
        try {
            File parent = file.getParentFile();
            return parent != null && parent.getCanonicalFile().equals(prefsDir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    private Map<String, SharedPreferences> openAllPreferences(Context context) {
        // Copied to a HashSet so the loop works on a snapshot while the observer may edit
        // knownFiles.
        return openPreferences(context, new HashSet<>(listPreferenceFiles()));
    }

    // Scanned once, then kept up to date by the file observer.
    private synchronized Collection<String> listPreferenceFiles() {
        if (knownFiles == null) {
            LinkedList<String> files = new LinkedList<>();
            File[] dirFiles = prefsDir.listFiles();
            if (dirFiles != null) {
                for (File file : dirFiles) {
                    if (file.isFile() && file.getName().endsWith(".xml")) {
                        files.add(trimFileExtension(file.getName(), ".xml"));
                    } else {
                        CyrarixLogger.d("Preference directory contains another file: %s", file.getName());
                    }
                }
            }
            knownFiles = new CopyOnWriteArraySet<>(files);
        }
        return knownFiles;
    }

    private Map<String, SharedPreferences> openPreferences(Context context, Iterable<String> fileNames) {
        Map<String, SharedPreferences> files = new LinkedHashMap<>();
        for (String fileName : fileNames) {
            files.put(fileName, context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
        }
        return files;
    }

    /**
     * Cuts as many trailing characters as the extension has, without checking that they match;
     * callers test endsWith first. "prefs.xml" gives "prefs", while a name no longer than the
     * extension, such as ".xml" itself, is returned unchanged.
     */
    public static String trimFileExtension(String fileName, String extension) {
        if (extension.length() >= fileName.length()) {
            CyrarixLogger.d("Cannot trim file extension extension: %s, file: %s", extension, fileName);
            return fileName;
        }
        return fileName.substring(0, fileName.length() - extension.length());
    }

    public final class FileSourceObserver extends SharedPreferencesSourceObserver {
        public final FileObserver fileObserver;

        public FileSourceObserver(String path) {
            this.fileObserver = createFileObserver(path);
        }

        private FileObserver createFileObserver(String path) {
            return new SharedPreferencesFileObserver(this, path, FileObserver.CREATE | FileObserver.DELETE);
        }

        /**
         * Runs on the FileObserver thread with names already stripped of .xml, and drops events
         * until a subscriber is set. A CREATE for a name already in knownFiles, including one
         * found by the first scan, is ignored, so no second listener is added. A DELETE always
         * removes the name and notifies.
         */
        void onFileEvent(int event, String path) {
            if (subscriber != null) {
                Collection<String> knownFiles = listPreferenceFiles();
                if (event == FileObserver.CREATE && !knownFiles.contains(path)) {
                    knownFiles.add(path);
                    subscriber.onFileCreated(path);
                } else if (event == FileObserver.DELETE) {
                    knownFiles.remove(path);
                    subscriber.onFileDeleted(path);
                }
            }
        }

        @Override
        public void startWatching() {
            fileObserver.startWatching();
        }

        @Override
        public void stopWatching() {
            fileObserver.stopWatching();
        }
    }
}
