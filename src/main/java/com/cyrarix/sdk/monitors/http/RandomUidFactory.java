/*
 * Produces a new random (version 4) UUID string on each call.
 */
package com.cyrarix.sdk.monitors.http;

import java.util.UUID;

public final class RandomUidFactory implements UidFactory {

    @Override
    public String nextUid() {
        return UUID.randomUUID().toString();
    }
}
