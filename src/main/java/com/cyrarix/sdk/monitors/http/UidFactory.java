/*
 * Source of request uids; HttpMonitorObserver draws each new uid from it.
 */
package com.cyrarix.sdk.monitors.http;

public interface UidFactory {
    String nextUid();
}
