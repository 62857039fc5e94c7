// Stand-in for the inspection SDK's front end (com.cyrarix.sdk), on loopback: not the real service.
package com.cyrarix.frontend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdDictDecompress;

import net.jpountz.lz4.LZ4Factory;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.jackson.dataformat.MessagePackFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Answers {@code POST /sessions/start} (a session for a paid apiKey, resumed when the SDK names its
 * previous token) and {@code PUT /sessions/{token}/metadata}, serves each session's socket, decodes the packets it
 * receives (keeping the events and the responses) and sends requests to the SDK. Pings are answered
 * by the socket itself. Run alone with {@link #main}: it prints what it receives.
 */
public final class StandInFrontEnd extends Dispatcher {
  public final MockWebServer server = new MockWebServer();
  public final ObjectMapper json = new ObjectMapper();
  public final ObjectMapper msgpack = new ObjectMapper(new MessagePackFactory());
  public final ZstdDictDecompress dictionary;

  public final List<Map<String, Object>> startRequests = Collections.synchronizedList(new ArrayList<>());
  public final List<Map<String, Object>> metadataUpdates = Collections.synchronizedList(new ArrayList<>());
  /** Received packets as {type, meta, compression, payload}: events (type 50) and responses. */
  public final List<Map<String, Object>> packets = Collections.synchronizedList(new ArrayList<>());
  /** Refusals of the next start of a session, by its token: an HTTP status and an error code. */
  public final Map<String, Object[]> refusals = new ConcurrentHashMap<>();
  /** The apiKeys that a test marked paid: a session start with any other key is refused for billing. */
  public final Set<String> paid = ConcurrentHashMap.newKeySet();
  public final Map<String, Integer> sessions = Collections.synchronizedMap(new HashMap<>());
  /** The open socket of each session, by its token. */
  public final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
  public volatile boolean verbose;

  public StandInFrontEnd(byte[] dictionary) {
    this.dictionary = new ZstdDictDecompress(dictionary);
  }

  public void start(int port) throws IOException {
    server.setDispatcher(this);
    server.start(InetAddress.getByName("127.0.0.1"), port);
  }

  @Override
  public MockResponse dispatch(RecordedRequest request) {
    try {
      String path = request.getPath();
      if ("POST".equals(request.getMethod()) && path.equals("/sessions/start")) {
        return startSession(json.readValue(request.getBody().readUtf8(), Map.class));
      }
      String[] parts = path.split("/");
      if (parts.length == 4 && "PUT".equals(request.getMethod()) && parts[3].equals("metadata")) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("token", parts[2]);
        update.put("metadata", json.readValue(request.getBody().readUtf8(), Map.class));
        log("metadata", update);
        metadataUpdates.add(update);
        return new MockResponse().setResponseCode(sessions.containsKey(parts[2]) ? 200 : 404);
      }
      if (parts.length == 4 && parts[3].equals("socket") && sessions.containsKey(parts[2])) {
        return new MockResponse().withWebSocketUpgrade(new SocketListener(parts[2]));
      }
      return new MockResponse().setResponseCode(404);
    } catch (IOException e) {
      return new MockResponse().setResponseCode(400);
    }
  }

  private MockResponse startSession(Map<String, Object> body) throws IOException {
    log("session start", body);
    startRequests.add(body);
    String token = (String) body.get("presentConnectionToken");
    // answers unpaid, as billing does for a new account, unless a test marked the key paid
    Object[] refusal = !paid.contains(body.get("apiKey")) ? new Object[]{402, "billing-required"}
        : token != null ? refusals.remove(token) : null;
    if (refusal != null) {
      return new MockResponse().setResponseCode((Integer) refusal[0])
          .setBody(json.writeValueAsString(Collections.singletonMap("code", refusal[1])));
    }
    if (token == null || !sessions.containsKey(token)) {
      token = "token-" + (sessions.size() + 1);
      sessions.put(token, sessions.size() + 1);
    }
    Map<String, Object> session = new LinkedHashMap<>();
    session.put("sessionId", sessions.get(token));
    session.put("connectionToken", token);
    session.put("socketUrl", String.format("ws://127.0.0.1:%d/sessions/%s/socket", server.getPort(), token));
    return new MockResponse().setBody(json.writeValueAsString(session));
  }

  /** Sends a request (type 20) or a system request (21) on the session's socket. */
  public void sendRequest(String token, int type, int channelId, String id, int requestId, Object data) throws IOException {
    Map<String, Object> payload = new LinkedHashMap<>();
    payload.put("id", requestId);
    payload.put("data", data);
    Map<String, Object> message = new LinkedHashMap<>();
    message.put("id", id);
    message.put("payload", payload);
    byte[] bytes = msgpack.writeValueAsBytes(message);
    MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
    packer.packInt(type).packArrayHeader(1).packInt(channelId).packByte((byte) 0).packLong(bytes.length);
    packer.packBinaryHeader(bytes.length).writePayload(bytes);
    sockets.get(token).send(ByteString.of(packer.toByteArray()));
  }

  /** Closes the session's socket as a front end going away does. */
  public void closeSocket(String token) {
    sockets.get(token).close(1001, "front end going away");
  }

  private void receive(byte[] frame) throws IOException {
    MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(frame);
    int type = unpacker.unpackInt();
    List<Integer> meta = new ArrayList<>();
    for (int i = unpacker.unpackArrayHeader(); i > 0; i--) {
      meta.add(unpacker.unpackInt());
    }
    byte compression = unpacker.unpackByte();
    int realSize = (int) unpacker.unpackLong();
    byte[] payload = unpacker.readPayload(unpacker.unpackBinaryHeader());
    if (compression == 1) {
      payload = LZ4Factory.fastestInstance().fastDecompressor().decompress(payload, realSize);
    } else if (compression == 2) {
      payload = Zstd.decompress(payload, dictionary, realSize);
    }
    Map<String, Object> packet = new LinkedHashMap<>();
    packet.put("type", type);
    packet.put("meta", meta);
    packet.put("compression", (int) compression);
    packet.put("payload", msgpack.readValue(payload, Object.class));
    log("packet", packet);
    packets.add(packet);
  }

  /** The events received so far, in order. */
  @SuppressWarnings("unchecked")
  public List<Map<String, Object>> events() {
    List<Map<String, Object>> events = new ArrayList<>();
    synchronized (packets) {
      for (Map<String, Object> packet : packets) {
        if ((Integer) packet.get("type") == 50) {
          for (List<Map<String, Object>> batch : (List<List<Map<String, Object>>>) packet.get("payload")) {
            events.addAll(batch);
          }
        }
      }
    }
    return events;
  }

  private void log(String what, Object value) {
    if (verbose) {
      System.out.println("front end: " + what + " " + value);
    }
  }

  private final class SocketListener extends WebSocketListener {
    private final String token;

    SocketListener(String token) {
      this.token = token;
    }

    @Override public void onOpen(WebSocket webSocket, Response response) {
      sockets.put(token, webSocket);
      log("socket open", token);
    }

    @Override public void onMessage(WebSocket webSocket, ByteString bytes) {
      try {
        receive(bytes.toByteArray());
      } catch (IOException | RuntimeException e) {
        log("undecodable packet", e);
      }
    }

    @Override public void onClosing(WebSocket webSocket, int code, String reason) {
      webSocket.close(code, reason);
    }

    @Override public void onClosed(WebSocket webSocket, int code, String reason) {
      sockets.remove(token, webSocket);
    }

    @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
      onClosed(webSocket, 0, String.valueOf(t));
    }
  }

  /** Starts on the port the app's setting names (cyrarix_base_url), with the app's dictionary. */
  public static void main(String[] args) throws IOException {
    StandInFrontEnd frontEnd = new StandInFrontEnd(Files.readAllBytes(Paths.get(
        args.length > 1 ? args[1] : "../src/main/assets/Dictionary.zst")));
    frontEnd.verbose = true;
    frontEnd.start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
    System.out.println("front end: listening on " + frontEnd.server.url("/"));
  }
}
