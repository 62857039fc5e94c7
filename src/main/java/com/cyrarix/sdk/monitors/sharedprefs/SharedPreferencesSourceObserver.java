/*
 * Base for folder watchers: it holds the single Subscriber, set by setSubscriber, that
 * implementations notify of created and deleted files.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

public abstract class SharedPreferencesSourceObserver {
    public Subscriber subscriber;

    public interface Subscriber {

        void onFileCreated(String fileName);

        void onFileDeleted(String fileName);
    }

    public final void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public abstract void startWatching();

    public abstract void stopWatching();
}
