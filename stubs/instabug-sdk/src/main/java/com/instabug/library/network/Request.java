// Stand-in for the bug-report SDK's HTTP request (the SDK is not served).
package com.instabug.library.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public enum Endpoint {
        SYNC_LOG("/logs/sync"), FEATURES("/features"), ANALYTICS("/analytics"), SESSIONS("/sessions"),
        SESSION_SYNC("/sessions/sync"), USER_ATTRIBUTES("/users/attributes");

        final String path;

        Endpoint(String path) {
            this.path = path;
        }
    }

    public enum RequestMethod {
        Get, Post
    }

    public interface Callbacks {
        void onSucceeded(Object response);

        void onFailed(Object error);
    }

    public static class FileToUpload {
        final String key;
        final String name;
        final String path;
        final String type;

        public FileToUpload(String key, String name, String path, String type) {
            this.key = key;
            this.name = name;
            this.path = path;
            this.type = type;
        }

        public String getFilePath() {
            return path;
        }
    }

    public static class RequestParameter {
        final String key;
        final String value;

        public RequestParameter(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    final Endpoint endpoint;
    final NetworkManager.RequestType type;
    RequestMethod method = RequestMethod.Get;
    FileToUpload fileToUpload;
    final Map<String, Object> parameters = new LinkedHashMap<>();
    final List<RequestParameter> headers = new ArrayList<>();

    public Request(Endpoint endpoint, NetworkManager.RequestType type) {
        this.endpoint = endpoint;
        this.type = type;
    }

    public Request setRequestMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    public Request setFileToUpload(FileToUpload fileToUpload) {
        this.fileToUpload = fileToUpload;
        return this;
    }

    public FileToUpload getFileToUpload() {
        return fileToUpload;
    }

    public Request addParameter(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    public Request addHeader(RequestParameter header) {
        headers.add(header);
        return this;
    }
}
