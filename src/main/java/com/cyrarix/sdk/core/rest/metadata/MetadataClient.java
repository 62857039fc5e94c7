/*
 * Sends a session's full metadata map to the server as a JSON object in a PUT to that session's
 * metadata path. Serialization failures, connection failures and error statuses are all rethrown
 * as MetadataException, so callers handle one exception type.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.rest.HttpClient;
import com.cyrarix.sdk.core.rest.HttpResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class MetadataClient {
    public final HttpClient httpClient;
    public final ObjectMapper objectMapper;

    public MetadataClient(HttpClient httpClient, ObjectMapper objectMapper) {
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
    }

    public void updateMetadata(final String sessionToken, Map<String, String> metadata)
            throws MetadataException {
        // The token becomes the middle path segment, so token abc gives sessions/abc/metadata.
        String pathSegment = String.format(Locale.US, "sessions/%s/metadata", sessionToken);
        try {
            HttpResponse response = httpClient.executePut(
                    pathSegment,
                    Collections.<String, String>emptyMap(),
                    objectMapper.writeValueAsString(metadata)
            );
            // Integer division buckets the status. 404 gives 4 and 503 gives 5, so both throw,
            // while 200 and 302 give 2 and 3 and pass as success.
            if (response.getCode() / 100 >= 4) {
                throw new MetadataException(String.format(
                        "PUT metadata was finished with %s code. Body: %s",
                        response.getCode(),
                        response.getBody()
                ));
            }
        } catch (JsonProcessingException | ConnectException ex) {
            throw new MetadataException(ex);
        }
    }
}
