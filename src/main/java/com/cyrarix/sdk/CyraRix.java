/*
 * Builds the whole SDK core in its constructor from a Builder.Config and starts it there, so
 * createInstance hands back an instance that is already running. Every configured monitor installs
 * its debug commands into one CommandRegistry, and a CommandsMonitor built on that registry is
 * then appended. One RequestRegistry is shared by the message codec and the request router, and
 * one HTTP client and JSON mapper serve both metadata and session start. Afterwards, putMetadata
 * and removeMetadata go to the metadata provider, and suspend and resume go to the controller.
 */
package com.cyrarix.sdk;

import android.app.Application;
import android.content.Context;

import com.cyrarix.sdk.core.connection.SessionConnection;
import com.cyrarix.sdk.core.connection.network.NetworkServiceImpl;
import com.cyrarix.sdk.core.connection.socket.OkHttpClientFactory;
import com.cyrarix.sdk.core.connection.socket.SocketDataConnection;
import com.cyrarix.sdk.core.cache.FileCacheFactory;
import com.cyrarix.sdk.core.events.EventsDbHelper;
import com.cyrarix.sdk.core.events.EventsStorage;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.protocol.PacketCodec;
import com.cyrarix.sdk.core.protocol.SequenceIdGeneratorImpl;
import com.cyrarix.sdk.core.protocol.codec.CompressMsgCodecDecorator;
import com.cyrarix.sdk.core.protocol.codec.JacksonMessageCodec;
import com.cyrarix.sdk.core.protocol.compression.AssetsDictionaryProvider;
import com.cyrarix.sdk.core.protocol.compression.LZ4Compressor;
import com.cyrarix.sdk.core.protocol.compression.ZstdCompressor;
import com.cyrarix.sdk.core.requestrouter.DefaultRequestRouterFactory;
import com.cyrarix.sdk.core.rest.AppInfoProviderImpl;
import com.cyrarix.sdk.core.rest.HttpClientImpl;
import com.cyrarix.sdk.core.rest.SessionStarterImpl;
import com.cyrarix.sdk.core.rest.developmentstack.DevelopmentStackResolver;
import com.cyrarix.sdk.core.rest.metadata.MetadataClient;
import com.cyrarix.sdk.core.rest.metadata.MetadataProviderImpl;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.app.AndroidApplicationDetails;
import com.cyrarix.sdk.core.util.device.AndroidDeviceProperties;
import com.cyrarix.sdk.monitors.commands.CommandRegistry;
import com.cyrarix.sdk.monitors.commands.CommandsMonitor;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleFeeder;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.CertificatePinner;

/**
 * The SDK's entry: assembles the core from a {@link Builder.Config} and starts it.
 */
public final class CyraRix {
  /**
   * The longest wait between two connect attempts.
   */
  public static final long MAX_RETRY_DELAY_MS = 30000L;

  public final CoreController coreController;
  public final MetadataProviderImpl metadataProvider;

  /**
   * config.context is cast to Application below, so it must be one; Builder passes
   * getApplicationContext().
   */
  private CyraRix(Builder.Config config) {
    Context context = config.context;
    CyrarixLogger.setLogger(new CyrarixLogger.AndroidLogger());

    CommandRegistry commandRegistry = new CommandRegistry();
    // Copied so that appending the CommandsMonitor leaves config.monitors unchanged.
    List<Monitor> monitors = new ArrayList<>(config.monitors);
    // Commands are installed before the CommandsMonitor is added, so each configured monitor has
    // registered into the registry that monitor receives; the CommandsMonitor itself installs
    // nothing here.
    for (Monitor monitor : monitors) {
      monitor.installDebugCommands(commandRegistry);
    }
    monitors.add(new CommandsMonitor(commandRegistry));

    RequestRegistry requestRegistry = new RequestRegistry();
    // A Jackson codec wrapped with compression. Each Zstd compressor gets its own
    // AssetsDictionaryProvider on the same context.
    CompressMsgCodecDecorator messageCodec = new CompressMsgCodecDecorator(
        new JacksonMessageCodec(requestRegistry),
        new ZstdCompressor(new AssetsDictionaryProvider(context)),
        Arrays.asList(new LZ4Compressor(), new ZstdCompressor(new AssetsDictionaryProvider(context))));

    // config.baseUrl is passed as given; Builder leaves it null unless baseUrl() was called.
    HttpClientImpl httpClient = new HttpClientImpl(CertificatePinner.DEFAULT, config.baseUrl);
    ObjectMapper jsonMapper = new ObjectMapper();
    // A single-thread executor, so the provider's tasks run one at a time in the order they were
    // submitted.
    metadataProvider = new MetadataProviderImpl(config.metadata, Executors.newSingleThreadExecutor(),
        new MetadataClient(httpClient, jsonMapper), new SessionProviderAdapter(this));
    // The session starter gets the full monitor list, including the CommandsMonitor, plus a lambda
    // that returns null.
    SessionStarterImpl sessionStarter = new SessionStarterImpl(httpClient,
        new AppInfoProviderImpl(context, new AndroidApplicationDetails(context), new AndroidDeviceProperties(context)),
        new DevelopmentStackResolver(DevelopmentStackResolver.createFlutterPredicate()), metadataProvider,
        () -> null, monitors, jsonMapper, config.apiKey);

    // The retry delay grows by one second per attempt and is capped at MAX_RETRY_DELAY_MS: 3
    // attempts give 3000 ms, 45 attempts give 30000 ms. attempts is multiplied by a long, so the
    // product can't overflow int.
    coreController = new CoreController(config.autoStart, sessionStarter,
        new SessionConnection(new SocketDataConnection(new PacketCodec(),
            new OkHttpClientFactory(CertificatePinner.DEFAULT))),
        new NetworkServiceImpl(context), new EventsStorage(new EventsDbHelper(context)),
        new DefaultRequestRouterFactory(requestRegistry, new CryptoManagerProvider().createCryptoManager(null)),
        new FileCacheFactory(context),
        new CoreStateMachine(attempts -> Math.min(attempts * 1000L, MAX_RETRY_DELAY_MS)),
        CyrarixLogger::e, messageCodec, new SequenceIdGeneratorImpl(), new SessionListenerAdapter(this));
    // the app's activities feed the tracker, from which the core tells foreground from background
    ((Application) context).registerActivityLifecycleCallbacks(
        new ActivityLifecycleFeeder(ActivityLifecycleTracker.getInstance()));
    // Started after the lifecycle callbacks are registered, so the tracker is already receiving
    // activity events when the controller starts.
    coreController.start(context, monitors);
  }

  public static CyraRix createInstance(Builder.Config config) {
    return new CyraRix(config);
  }

  /**
   * Only writes the new session's id to the log.
   */
  public static void handleSessionStarted(CyraRix cyraRix, Session session) {
    CyrarixLogger.i("Session %d started", session.sessionId);
  }

  public static CoreController getCoreController(CyraRix cyraRix) {
    return cyraRix.coreController;
  }

  /**
   * Sets a metadata value of the session; the front end gets the new metadata at once.
   */
  public void putMetadata(String key, String value) {
    metadataProvider.putMetadata(key, value);
  }

  public void removeMetadata(String key) {
    metadataProvider.removeMetadata(key);
  }

  public void suspend() {
    coreController.suspend();
  }

  public void resume() {
    coreController.resume();
  }
}
