// Stand-in for the bug-report SDK's network layer (the SDK is not served): plain HttpURLConnection requests to the configured backend.
package com.instabug.library.network;

import com.instabug.library.settings.SettingsManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class NetworkManager {
    public enum RequestType {
        NORMAL, MULTI_PART
    }

    /**
     * One response per request, HTTP error codes included; only a failed connection is an error.
     */
    public Observable<RequestResponse> doRequest(final Request request) {
        return Observable.fromCallable(new Callable<RequestResponse>() {
            @Override
            public RequestResponse call() throws Exception {
                return execute(request);
            }
        });
    }

    private RequestResponse execute(Request request) throws Exception {
        String url = SettingsManager.getInstance().getApiUrl() + request.endpoint.path;
        boolean get = request.method == Request.RequestMethod.Get;
        if (get && !request.parameters.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> parameter : request.parameters.entrySet()) {
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
            }
            url += query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(get ? "GET" : "POST");
        for (Request.RequestParameter header : request.headers) {
            connection.setRequestProperty(header.key, header.value);
        }
        if (!get) {
            connection.setDoOutput(true);
            byte[] body;
            if (request.type == RequestType.MULTI_PART) {
                String boundary = "----instabug" + System.nanoTime();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipart(request, boundary);
            } else {
                connection.setRequestProperty("Content-Type", "application/json");
                body = new JSONObject(request.parameters).toString().getBytes(StandardCharsets.UTF_8);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) headers.put(header.getKey(), header.getValue().get(0));
        }
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String body = in == null ? null : read(in);
        connection.disconnect();
        return new RequestResponse(code, body, headers);
    }

    private static byte[] multipart(Request request, String boundary) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> parameter : request.parameters.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                    + "\"\r\n\r\n" + parameter.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        Request.FileToUpload file = request.fileToUpload;
        if (file != null) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.key + "\"; filename=\""
                    + file.name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(new File(file.path).toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
