// Stand-in for the bug-report SDK's backend (the vendor's servers can't be had): sessions, features, analytics, log upload and user attributes on loopback.
package instabugbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers under /api/sdk/v3: GET /features, POST /sessions/sync, POST /sessions, POST /analytics,
 * POST /logs/sync (multipart, Basic auth whose password is the app token) and GET
 * /users/attributes (200 with the attributes set for the request's app token, the one identity it
 * carries, and their hash in If-Match; 304 when the request's If-Match is that hash; or the error
 * code set). Every request is kept in {@link #received}.
 */
public class InstabugBackend {
    public static final int PORT = Integer.getInteger("instabug.backend.port", 18930);
    private static InstabugBackend running;

    public static class Received {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body;
        public Map<String, String> fields = new LinkedHashMap<>();
        public Map<String, String> files = new LinkedHashMap<>();
        public int answer;
    }

    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    public final Map<String, String> featureStates = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, Map<String, String>> attributes = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    public volatile long attributesTtl;
    public volatile int attributesErrorCode;

    private InstabugBackend() {
        reset();
    }

    /**
     * Starts the server once for this process and returns it.
     */
    public static synchronized InstabugBackend start() throws IOException {
        if (running == null) {
            InstabugBackend backend = new InstabugBackend();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/api/sdk/v3/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "instabug-backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            running = backend;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Bug-report backend stand-in on http://127.0.0.1:" + PORT + "/api/sdk/v3");
        Thread.currentThread().join();
    }

    /**
     * Back to the first answers: the profiler enabled, customization disabled, no attributes, TTL 300 s.
     */
    public synchronized void reset() {
        synchronized (featureStates) {
            featureStates.clear();
            featureStates.put("SESSION_PROFILER", "ENABLED");
            featureStates.put("VP_CUSTOMIZATION", "DISABLED");
        }
        attributes.clear();
        attributesTtl = 300;
        attributesErrorCode = 0;
    }

    /**
     * Sets the user attributes answered to requests with this app token.
     */
    public void setAttributes(String appToken, Map<String, String> values) {
        attributes.put(appToken, new LinkedHashMap<>(values));
    }

    /**
     * The hash answered for this app token's attributes: the SHA-256 (hex) of their JSON.
     */
    public String attributesHash(String appToken) {
        return sha256(attributesJson(appToken));
    }

    private String attributesJson(String appToken) {
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, String> attribute : attributes.getOrDefault(appToken, Collections.<String, String>emptyMap()).entrySet()) {
            if (items.length() > 0) items.append(',');
            items.append("{\"key\":").append(quote(attribute.getKey())).append(",\"value\":").append(quote(attribute.getValue())).append('}');
        }
        return "[" + items + "]";
    }

    private static String quote(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < 0x20) quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    private static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Received> received(String path) {
        List<Received> matching = new ArrayList<>();
        synchronized (received) {
            for (Received request : received) {
                if (request.path.equals(path)) matching.add(request);
            }
        }
        return matching;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request = new Received();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().substring("/api/sdk/v3".length());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                request.query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        byte[] body = read(exchange.getRequestBody());
        request.body = new String(body, StandardCharsets.UTF_8);
        String contentType = request.headers.getOrDefault("content-type", "");
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(request, new String(body, StandardCharsets.ISO_8859_1), contentType.substring(contentType.indexOf("boundary=") + 9));
        }
        int code = 200;
        String answer = "{}";
        switch (request.method + " " + request.path) {
            case "GET /features":
                if (request.query.getOrDefault("app_token", "").isEmpty()) {
                    code = 401;
                    break;
                }
                StringBuilder features = new StringBuilder("{");
                synchronized (featureStates) {
                    for (Map.Entry<String, String> feature : featureStates.entrySet()) {
                        if (features.length() > 1) features.append(',');
                        features.append('"').append(feature.getKey()).append("\":{\"available\":true,\"state\":\"")
                                .append(feature.getValue()).append("\"}");
                    }
                }
                answer = features.append('}').toString();
                break;
            case "POST /sessions/sync":
            case "POST /sessions":
            case "POST /analytics":
                code = request.body.contains("\"app_token\"") ? 200 : 400;
                break;
            case "POST /logs/sync":
                String authorization = request.headers.getOrDefault("authorization", "");
                String credentials = authorization.startsWith("Basic ")
                        ? new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8) : "";
                String appToken = request.fields.get("app_token");
                code = appToken != null && credentials.endsWith(":" + appToken) && request.files.containsKey("log_file") ? 200 : 401;
                break;
            case "GET /users/attributes":
                String items = attributesJson(request.query.get("app_token"));
                String hash = sha256(items);
                if (attributesErrorCode != 0) {
                    code = attributesErrorCode;
                } else if (hash.equals(request.headers.get("if-match"))) {
                    code = 304;
                } else {
                    answer = "{\"ttl\":" + attributesTtl + ",\"attributes\":" + items + "}";
                    exchange.getResponseHeaders().set("If-Match", hash);
                }
                break;
            default:
                code = 404;
        }
        request.answer = code;
        received.add(request);
        if (code == 304) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static void parseMultipart(Received request, String body, String boundary) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=\"")) {
                int fileAt = head.indexOf("filename=\"") + 10;
                request.files.put(name, head.substring(fileAt, head.indexOf('"', fileAt)) + ":"
                        + new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                request.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
