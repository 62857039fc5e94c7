/*
 * Runnable queued after each metadata change. It looks the session up only when it runs and sends
 * the metadata only if a session exists.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;

public class MetadataUpdateTask implements Runnable {
    public final MetadataProviderImpl owner;

    public MetadataUpdateTask(MetadataProviderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Session session = MetadataProviderImpl.sessionProviderOf(owner).provideSession();
        if (session != null) {
            MetadataProviderImpl.sendMetadataFor(owner, session);
        } else {
            // Without a session, this change is logged and not resent by this task. A later put or
            // remove queues a new attempt.
            CyrarixLogger.e("Update Metadata is impossible because session " +
                    "does not exist");
        }
    }
}
