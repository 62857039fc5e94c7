/*
 * Exposes the app's preference files to the request router and reports their changes as events.
 * setup loads one PreferenceFileListener per listed file, registers the seven request handlers and
 * attaches FileChangeSubscriber to the source observer. start sends the full content, then starts
 * watching the folder and registers every listener; stop undoes both. Files created later get a
 * listener through addFileListener, deleted ones lose theirs through removeFileListener, and the
 * started flag doubles as the lock guarding fileListeners.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceContentUpdatedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceRemovedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceUpdatedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceCleanFileRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteFileRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetContentRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetFilesRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetValueRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceSetValueRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharedPreferencesMonitor extends Monitor {
    public final SharedPreferencesSource source;
    public final SharedPreferencesSourceObserver sourceObserver;
    /**
     * Holds the started state and is also the lock for fileListeners; addFileListener reads it to
     * decide whether a new listener registers at once.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    public final SharedPreferencesSourceObserver.Subscriber fileSubscriber = new FileChangeSubscriber(this);

    /**
     * Null until initialize runs; PreferenceGetValueHandler and PreferenceSetValueHandler read
     * these when a request arrives.
     */
    public PreferenceReader preferenceReader;
    public PreferenceWriter preferenceWriter;

    /**
     * Null until setup. It is a plain LinkedList, so start, stop and the add and remove methods
     * touch it only inside synchronized (started), since file events come from the FileObserver
     * thread.
     */
    public Collection<PreferenceFileListener> fileListeners;

    public SharedPreferencesMonitor(Context context) {
        this(new FileSharedPreferencesSource(context));
    }

    public SharedPreferencesMonitor(SharedPreferencesSource source) {
        this.source = source;
        this.sourceObserver = source.createSharedPreferencesSourceObserver();
    }

    @Override
    public void initialize(Context context, RequestRouter requestRouter, EventSender eventSender, SamplingScheduler scheduler, Cache cache) {
        super.initialize(context, requestRouter, eventSender, scheduler, cache);
        this.preferenceReader = new PreferenceReader(context);
        this.preferenceWriter = new PreferenceWriter(context);
    }

    @Override
    public void setup() {
        // Must run before start, which iterates fileListeners.
        loadFileListeners();

        on(PreferenceGetValueRequest.class, new PreferenceGetValueHandler(this));
        on(PreferenceGetContentRequest.class, new PreferenceGetContentHandler(this));
        on(PreferenceGetFilesRequest.class, new PreferenceGetFilesHandler(this));
        on(PreferenceSetValueRequest.class, new PreferenceSetValueHandler(this));
        on(PreferenceCleanFileRequest.class, new PreferenceCleanFileHandler(this));
        on(PreferenceDeleteRequest.class, new PreferenceDeleteHandler(this));
        on(PreferenceDeleteFileRequest.class, new PreferenceDeleteFileHandler(this));

        // Attached last; until then FileSourceObserver drops folder events.
        sourceObserver.setSubscriber(fileSubscriber);
    }

    @Override
    public void start() {
        // Sends the whole file list first, so receivers hold the full content before single-key
        // change events follow.
        sendContentUpdated();

        synchronized (started) {
            sourceObserver.startWatching();
            for (PreferenceFileListener listener : fileListeners) {
                listener.register();
            }
            // Set last inside the lock. An addFileListener that ran before start added its
            // listener unregistered and the loop above registered it, while one that runs after
            // sees true and registers its own.
            started.set(true);
        }
    }

    @Override
    public void stop() {
        synchronized (started) {
            sourceObserver.stopWatching();
            for (PreferenceFileListener listener : fileListeners) {
                listener.unregister();
            }
            started.set(false);
        }
    }

    @Override
    public String getId() {
        return "shared-prefs";
    }

    /**
     * Called from FileChangeSubscriber on a DELETE. It unregisters and drops every listener with
     * that name, using the iterator so removal during the loop is allowed.
     */
    void removeFileListener(String fileName) {
        synchronized (started) {
            Iterator<PreferenceFileListener> iterator = this.fileListeners.iterator();
            while (iterator.hasNext()) {
                PreferenceFileListener listener = iterator.next();
                if (listener.fileName.equals(fileName)) {
                    listener.unregister();
                    iterator.remove();
                }
            }
        }
    }

    private void loadFileListeners() {
        this.fileListeners = createFileListeners(source.provideApplicationSharedPreferences());
    }

    void sendContentUpdated() {
        // Rebuilds infos for every file on each call; it is used at start, on file create and
        // delete, and when a file is cleared.
        sendEvent(new PreferenceContentUpdatedEvent(PreferenceUtils.toFileInfos(source.provideApplicationSharedPreferences())));
    }

    /**
     * One listener per entry, in the map's iteration order; none is registered until start.
     */
    private Collection<PreferenceFileListener> createFileListeners(Map<String, SharedPreferences> preferences) {
        LinkedList<PreferenceFileListener> fileListeners = new LinkedList<>();
        for (Map.Entry<String, SharedPreferences> entry : preferences.entrySet()) {
            fileListeners.add(new PreferenceFileListener(entry.getKey(), entry.getValue()));
        }
        return fileListeners;
    }

    void addFileListener(String fileName) {
        synchronized (started) {
            // Called from FileChangeSubscriber on a CREATE. The listener registers now only if the
            // monitor is started; otherwise start registers it later with the rest.
            PreferenceFileListener listener = new PreferenceFileListener(fileName, getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE));
            if (started.get()) {
                listener.register();
            }
            fileListeners.add(listener);
        }
    }

    void clearPreferences(String fileName) {
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    // Exposes the monitor context to the request handlers of this package.
    Context getMonitorContext() {
        return getContext();
    }

    /**
     * Ties one file name to its SharedPreferences so change callbacks are reported with that name.
     * start, stop and the add and remove methods toggle its registration.
     */
    public final class PreferenceFileListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public final String fileName;
        public final SharedPreferences preferences;

        public PreferenceFileListener(String fileName, SharedPreferences preferences) {
            this.fileName = fileName;
            this.preferences = preferences;
        }

        public void register() {
            // SharedPreferences does not hold registered listeners strongly, so keeping this
            // object in fileListeners is what keeps callbacks alive.
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        public void unregister() {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Map<String, ?> allPreferences = sharedPreferences.getAll();
            // A null key means the file was cleared, so its whole content is sent again. A key
            // missing from the current contents after a change is reported as removed.
            if (key == null) {
                sendContentUpdated();
            } else if (!allPreferences.containsKey(key)) {
                sendEvent(new PreferenceRemovedEvent(fileName, key));
            } else {
                Object value = allPreferences.get(key);
                sendEvent(new PreferenceUpdatedEvent(fileName, key, PreferenceUtils.toValue(value)));
            }
        }
    }
}
