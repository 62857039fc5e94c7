/*
 * Checked exception with no message, thrown when the app may not supply mock locations.
 */
package com.cyrarix.sdk.monitors.location.tracker;

public class MockLocationPermissionException extends Exception {
}
