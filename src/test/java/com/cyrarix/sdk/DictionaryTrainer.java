package com.cyrarix.sdk;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.protocol.codec.JacksonMessageCodec;
import com.github.luben.zstd.ZstdDictTrainer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Trains the Zstd dictionary (assets/Dictionary.zst, raw/dictionary.zst) from sample event
 * payloads, encoded as the SDK sends them. Run once from app/ with the test classpath:
 * {@code java -cp target/classes:target/test-classes:<deps> com.cyrarix.sdk.DictionaryTrainer}.
 */
public final class DictionaryTrainer {
  private static final String[] LEVELS = {"verbose", "debug", "info", "warning", "error"};
  private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

  public static void main(String[] args) throws Exception {
    JacksonMessageCodec codec = new JacksonMessageCodec(new RequestRegistry());
    Random random = new Random(7);
    ZstdDictTrainer trainer = new ZstdDictTrainer(4 << 20, 4096);
    for (int i = 0; i < 3000; i++) {
      List<Message.Event> events = new ArrayList<>();
      for (int e = 0, n = 1 + random.nextInt(6); e < n; e++) {
        events.add(sample(random, i * 10 + e));
      }
      trainer.addSample(codec.serialize(new Message.EventsSequenceBatch(i, events)).payload);
    }
    byte[] dictionary = trainer.trainSamples();
    Files.write(Paths.get("../src/main/assets/Dictionary.zst"), dictionary);
    Files.write(Paths.get("../src/main/res/raw/dictionary.zst"), dictionary);
  }

  private static Message.Event sample(Random random, int uid) {
    Map<String, Object> payload = new HashMap<>();
    long time = 1765000000000L + random.nextInt(1 << 30);
    switch (random.nextInt(4)) {
      case 0:
        payload.put("level", LEVELS[random.nextInt(LEVELS.length)]);
        payload.put("tag", "Tag" + random.nextInt(20));
        payload.put("message", "Message number " + random.nextInt(1000) + " of the app");
        payload.put("processId", 1000 + random.nextInt(9000));
        payload.put("sourceType", random.nextBoolean() ? "logcat" : "logger");
        payload.put("date", time);
        return new Message.Event("logs.log", payload, time);
      case 1:
        Map<String, Object> request = new HashMap<>();
        request.put("uid", "uid-" + uid);
        request.put("url", "https://api.example.org/v1/items/" + random.nextInt(500));
        request.put("method", METHODS[random.nextInt(METHODS.length)]);
        request.put("headers", headers(random));
        payload.put("request", request);
        payload.put("large_body", false);
        return new Message.Event("http.http-request", payload, time);
      case 2:
        Map<String, Object> response = new HashMap<>();
        response.put("requestUid", "uid-" + uid);
        response.put("code", random.nextBoolean() ? 200 : 404);
        response.put("body", "{\"id\":" + random.nextInt(500) + ",\"name\":\"item\"}");
        response.put("headers", headers(random));
        response.put("tookMs", 1 + random.nextInt(900));
        payload.put("tracker", "okhttp3");
        payload.put("response", response);
        payload.put("large_body", false);
        return new Message.Event("http.http-response", payload, time);
      default:
        payload.put("location", random.nextBoolean());
        return new Message.Event("location.tracking-status-updated", payload, time);
    }
  }

  private static Map<String, List<String>> headers(Random random) {
    Map<String, List<String>> headers = new HashMap<>();
    headers.put("Content-Type", java.util.Collections.singletonList("application/json; charset=utf-8"));
    headers.put("Content-Length", java.util.Collections.singletonList(String.valueOf(random.nextInt(4000))));
    return headers;
  }
}
