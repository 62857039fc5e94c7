/*
 * Holds key-value metadata for the session and pushes the whole map to the server after each
 * change. putMetadata and removeMetadata change the map under the instance lock and queue a
 * MetadataUpdateTask on the executor. That task finds the current session and calls back into
 * sendMetadata, which sends a fresh snapshot taken at send time. The network call itself runs
 * outside the lock, so readers and writers are not held up by it.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.SessionProvider;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MetadataProviderImpl implements MetadataProvider {
    /**
     * The caller's map is stored and changed in place, and this class reads or changes it only
     * under the instance lock.
     */
    public final Map<String, String> metadata;
    public final Executor executor;
    public final MetadataClient metadataClient;
    public final SessionProvider sessionProvider;

    public MetadataProviderImpl(
            Map<String, String> metadata,
            Executor executor,
            MetadataClient metadataClient,
            SessionProvider sessionProvider) {
        this.metadata = metadata;
        this.executor = executor;
        this.metadataClient = metadataClient;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Static bridges that let MetadataUpdateTask reach the session provider and the private
     * sendMetadata.
     */
    public static SessionProvider sessionProviderOf(MetadataProviderImpl provider) {
        return provider.sessionProvider;
    }

    @Override
    public synchronized Map<String, String> getMetadata() {
        // A read-only copy, taken under the lock, so later puts and removes don't show through it.
        return Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public static void sendMetadataFor(MetadataProviderImpl provider, Session session) {
        provider.sendMetadata(session);
    }

    public synchronized void putMetadata(String key, String value) {
        metadata.put(key, value);
        scheduleUpdate();
    }

    public synchronized void removeMetadata(String key) {
        metadata.remove(key);
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        executor.execute(new MetadataUpdateTask(this));
    }

    /**
     * Failures are logged at debug level and dropped, with no retry. Each task sends the snapshot
     * current when it runs, so after two quick puts both tasks may send a map holding both
     * changes.
     */
    private void sendMetadata(Session session) {
        try {
            metadataClient.updateMetadata(session.connectionToken, getMetadata());
        } catch (MetadataException exception) {
            CyrarixLogger.d(exception);
        }
    }
}
