package com.cyrarix.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the settings of the SDK and starts it: {@code new Builder(context, apiKey)
 * .baseUrl(url).monitors(...).start()}.
 */
public final class Builder {
  /**
   * Makes the SDK instance from a finished configuration.
   */
  public interface Creator {
    CyraRix create(Config config);
  }

  /**
   * The settings the SDK is assembled from.
   */
  public static final class Config {
    public final Context context;
    public final String apiKey;
    public final String baseUrl;
    public final boolean autoStart;
    public final List<Monitor> monitors;
    public final Map<String, String> metadata;

    public Config(Context context, String apiKey, String baseUrl, boolean autoStart,
        List<Monitor> monitors, Map<String, String> metadata) {
      this.context = context;
      this.apiKey = apiKey;
      this.baseUrl = baseUrl;
      this.autoStart = autoStart;
      this.monitors = monitors;
      this.metadata = metadata;
    }
  }

  public final Context context;
  public final String apiKey;
  public String baseUrl;
  public boolean autoStart = true;
  public final List<Monitor> monitors = new ArrayList<>();
  public final Map<String, String> metadata = new HashMap<>();

  public Builder(Context context, String apiKey) {
    this.context = context.getApplicationContext();
    this.apiKey = apiKey;
  }

  /**
   * Address of the front end's REST API, e.g. "https://front.example/api/".
   */
  public Builder baseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
    return this;
  }

  /**
   * With false, the SDK runs only while the app is in the foreground.
   */
  public Builder autoStart(boolean autoStart) {
    this.autoStart = autoStart;
    return this;
  }

  public Builder monitors(Monitor... monitors) {
    this.monitors.addAll(Arrays.asList(monitors));
    return this;
  }

  public Builder metadata(String key, String value) {
    metadata.put(key, value);
    return this;
  }

  public CyraRix start() {
    return new PrimaryCyraRixCreator().create(
        new Config(context, apiKey, baseUrl, autoStart, monitors, metadata));
  }
}
