/*
 * Turns a multi-valued header map into one string per header name by joining the values with "; ".
 * The headers map must be non-null. An empty map gives an empty result.
 */
package com.cyrarix.sdk.monitors.http.headers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFlattener {

    public static Map<String, String> flatten(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (!headers.isEmpty()) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                StringBuilder headerValues = new StringBuilder();
                // Each value is written with a trailing "; ", so ["a", "b"] first becomes "a; b;
                // ".
                for (String value : header.getValue()) {
                    headerValues.append(value).append("; ");
                }
                String headerValue = headerValues.toString();
                // Strips the final two characters, so "a; b; " becomes "a; b". An empty value list
                // skips the strip and maps the name to "".
                if (header.getValue().size() > 0) {
                    // remove last "; "
                    headerValue = headerValue.substring(0, headerValue.length() - 2);
                }
                result.put(header.getKey(), headerValue);
            }
        }
        return result;
    }
}
