/*
 * Empty class with no fields or methods; it carries no state or behavior.
 */
package com.cyrarix.sdk.monitors.http;

public class HttpPlaceholder {
}
