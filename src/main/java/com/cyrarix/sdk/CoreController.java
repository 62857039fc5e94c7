package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.core.ForegroundAppController;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheFactory;
import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.connection.SessionConnection;
import com.cyrarix.sdk.core.connection.network.NetworkService;
import com.cyrarix.sdk.core.crashreporting.ReportCollector;
import com.cyrarix.sdk.core.events.EventPacket;
import com.cyrarix.sdk.core.events.EventsStorage;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.core.protocol.SequenceIdGenerator;
import com.cyrarix.sdk.core.protocol.codec.MessageCodec;
import com.cyrarix.sdk.core.queue.memory.EventsQueue;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.requestrouter.RequestRouterFactory;
import com.cyrarix.sdk.core.rest.InternalErrorException;
import com.cyrarix.sdk.core.rest.SessionErrorException;
import com.cyrarix.sdk.core.rest.SessionStarter;
import com.cyrarix.sdk.core.rest.SocketUriBuilder;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.core.sampler.SamplingSchedulerImpl;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Hub that connects the state machine, the socket, the events queue and the monitors. It acts as
 * the state machine's delegate, the in-memory queue's consumer and the socket listener.
 */
public final class CoreController
    implements CoreStateMachine.Delegate, EventsQueue.Consumer, SessionConnection.Listener {
  public final boolean autoStart;
  public final List<Monitor> monitors = new ArrayList<>();

  public final SessionStarter sessionStarter;
  public final EventsStorage offlineStorage;

  public final SessionConnection sessionConnection;
  public final RequestRouter requestRouter;
  public final CacheFactory cacheFactory;
  public final MessageCodec messageCodec;
  public final SequenceIdGenerator sequenceIdGenerator;

  public final ForegroundAppController foregroundAppController;
  public final EventsQueue eventsQueue;

  public boolean paused;

  public final NetworkService networkService;
  public final CoreStateMachine stateMachine;
  public final ReportCollector reportCollector;
  public final SessionListener sessionListener;

  public interface SessionListener {
    void onSessionStarted(Session result);
  }

  public CoreController(
      boolean autoStart,
      SessionStarter sessionStarter,
      SessionConnection sessionConnection,
      NetworkService networkService,
      EventsStorage offlineStorage,
      RequestRouterFactory requestRouterFactory,
      CacheFactory cacheFactory,
      CoreStateMachine stateMachine,
      ReportCollector reportCollector,
      MessageCodec messageCodec,
      SequenceIdGenerator sequenceIdGenerator,
      SessionListener sessionListener) {
    this.autoStart = autoStart;
    this.sessionStarter = sessionStarter;

    this.sessionConnection = sessionConnection;
    sessionConnection.setListener(this);
    this.networkService = networkService;
    this.offlineStorage = offlineStorage;

    // messageChannel is a field initializer declared below. Java runs field initializers before
    // the constructor body, so it is already set here.
    this.requestRouter = requestRouterFactory.createRequestRouter(messageChannel);
    this.cacheFactory = cacheFactory;

    this.stateMachine = stateMachine;
    stateMachine.setDelegate(this);
    this.messageCodec = messageCodec;
    this.sequenceIdGenerator = sequenceIdGenerator;
    this.sessionListener = sessionListener;

    // Shares the coordinator scheduler, so foreground callbacks run on the same executor as state
    // transitions.
    this.foregroundAppController = new ForegroundAppController(stateMachine.getScheduler(), 2000,
        foregroundCallback);

    this.reportCollector = reportCollector;

    // The queue runs on the coordinator scheduler and hands its batches back to
    // consumeEventsFromInMemoryQueue.
    this.eventsQueue = new EventsQueue(stateMachine.getScheduler(), this);
  }

  //region CoreStateMachine.Delegate

  @Override
  public void startSession(String publicToken) {
    CyrarixLogger.d("Starting session");
    try {
      // This is a blocking network call. The session is applied before listeners hear of it, so
      // they can read it through getSession.
      Session session = sessionStarter.startSession(publicToken);
      stateMachine.applySession(session);
      sessionListener.onSessionStarted(session);
    } catch (ConnectException e) {
      stateMachine.markSessionStartFailed(e);
    } catch (SessionErrorException e) {
      stateMachine.handleSessionError(e);
    } catch (InternalErrorException e) {
      // An internal error disables the machine and is also reported as a warning. The other
      // failures only change state.
      stateMachine.markInternalError(e);
      reportCollector.reportWarning(e);
    }
  }

  @Override
  public void openSessionSocket(Session session) {
    // Marked before opening, so a disconnect that arrives during the open still counts;
    // markSocketDisconnected ignores any state other than connecting or connected.
    stateMachine.markSocketConnecting();
    try {
      URI uri = SocketUriBuilder.build(session);
      sessionConnection.open(uri);
    } catch (Exception e) {
      stateMachine.markSocketConnectionFailed(e);
    }
  }

  @Override
  public void startBufferFlushing(long timeout) {
    eventsQueue.start(timeout);
  }

  @Override
  public void dropEvents() {
    // Clears both buffers, so unsent events from a previous run never reach a later session.
    eventsQueue.clear();
    offlineStorage.clear();
  }

  @Override
  public void pauseBufferFlushing() {
    eventsQueue.stop();
  }

  @Override
  public void resetSequenceId() {
    sequenceIdGenerator.reset();
  }

  @Override
  public void dumpOfflineEvents(int sessionId) {
    // Attaches the stored events to the new session before sending, then loops until storage
    // reports it is empty.
    offlineStorage.attachSession(sessionId);
    while (offlineStorage.hasEvents()) {
      for (EventPacket packet : offlineStorage.fetchEvents(sessionId)) {
        CyrarixLogger.d("Send offline batch: startId:%d, endId:%d, size:%d",
            packet.startSequenceId, packet.endSequenceId, packet.packet.length);
        sessionConnection.send(new Packet(packet));
      }
    }
  }

  @Override
  public boolean isConnected() {
    return networkService.isConnected();
  }

  @Override
  public void closeSocketConnection() {
    sessionConnection.close();
  }

  @Override
  public void onStopped() {
    // Only monitors whose setup and start succeeded are in this list.
    for (Monitor monitor : monitors) {
      monitor.stop();
    }
  }

  //endregion

  //region EventsQueue.Consumer

  @Override
  public void consumeEventsFromInMemoryQueue(List<Message.Event> events) {
    try {
      // The id is taken before serializing. If serialization throws, that id is used up, the batch
      // is dropped and the failure is only logged.
      int sequenceId = sequenceIdGenerator.nextSequenceId();
      Packet packet = messageCodec.serialize(new Message.EventsSequenceBatch(sequenceId, events));
      if (stateMachine.isSocketConnected()) {
        sessionConnection.send(packet);
      } else {
        // An offline entry holds exactly one batch, so its start and end ids are the same. It is
        // tagged with the current session id, which is 0 when there is no session.
        offlineStorage.storeEvent(new EventPacket(sequenceId, sequenceId, stateMachine.getSessionId(),
            packet.realSize, packet.compressionType, packet.payload));
      }
    } catch (ProtocolException e) {
      CyrarixLogger.d(e);
    }
  }

  //endregion

  //region SessionConnection.Listener

  @Override
  public void onSessionSocketConnected() {
    stateMachine.markSocketConnected();
  }

  @Override
  public void onMessageFromSessionSocket(Packet packet) {
    try {
      Message message = messageCodec.deserialize(packet);
      // Only requests are routed. Any other message type is silently ignored.
      if (message instanceof Message.Request) {
        requestRouter.routeRequest((Message.Request) message);
      }
    } catch (ProtocolException e) {
      CyrarixLogger.e(e);
    }
  }

  @Override
  public void onSessionSocketDisconnected(Throwable throwable) {
    stateMachine.markSocketDisconnected(throwable);
  }

  //endregion

  private void initializeMonitors(Context context, List<Monitor> monitors) {
    // All monitors share one EventSender. Each gets its own cache, keyed by its id, and its own
    // sampling scheduler.
    EventSender eventSender = new EventSender(messageChannel);
    for (Monitor monitor : monitors) {
      try {
        Cache cache = cacheFactory.make(monitor.getId());
        SamplingScheduler samplingScheduler = new SamplingSchedulerImpl(eventSender);
        monitor.initialize(context, requestRouter, eventSender, samplingScheduler, cache);
      } catch (Throwable throwable) {
        // A failure skips only this monitor. It still goes through setup in MonitorSetupTask.
        CyrarixLogger.e(throwable);
      }
    }
  }

  /**
   * Send message to internal core thread and setup all monitors.
   * @param context Context to use
   * @param monitors List of monitors to setup and start
   */
  public void start(Context context, final List<Monitor> monitors) {
    // Monitors are initialized on the calling thread. Setup and start happen later on the
    // coordinator.
    initializeMonitors(context, monitors);
    if (!autoStart) {
      // The foreground tracker runs only when autoStart is false.
      foregroundAppController.start();
    }
    // postRun drops buffered events, runs the setup, then moves the machine to INITIAL.
    stateMachine.postRun(new MonitorSetupTask(this, monitors));
  }

  // region Suspend logic

  /**
   * Re-enable SDK if it was stopped due App was on background
   */
  public void resume() {
    // Cleared first so the foreground callbacks act again. The restart is posted only if the
    // machine is disabled.
    paused = false;
    scheduleMonitorStart();
  }

  /**
   * Disable SDK for the all running monitors. But it can be enabled again by {@link #resume()}.
   */
  public void suspend() {
    // Set before disabling, so a later foreground resume cannot re-enable the SDK behind an
    // explicit suspend.
    paused = true;
    disableStateMachine();
  }

  // endregion

  // region Getters

  public int getSessionId() {
    return stateMachine.getSessionId();
  }

  public SessionState getState() {
    return stateMachine.getState();
  }

  public boolean isEnabled() {
    return !stateMachine.isDisabled();
  }

  // endregion

  // region Accessors for the adapter and task classes

  public static void routeMessage(CoreController controller, Message message) {
    controller.dispatchMessage(message);
  }

  public static void disableSession(CoreController controller) {
    controller.disableStateMachine();
  }

  public static void startMonitorsFor(CoreController controller) {
    controller.scheduleMonitorStart();
  }

  public static List<Monitor> getMonitors(CoreController controller) {
    return controller.monitors;
  }

  public static boolean isSuspended(CoreController controller) {
    return controller.paused;
  }

  // endregion

  private void dispatchMessage(Message message) {
    // Events go through the batching queue, which assigns sequence ids and stores events offline.
    // Every other message is sent straight to the socket, whatever its state.
    if (message instanceof Message.Event) {
      eventsQueue.enqueue((Message.Event) message);
    } else {
      sendToSocket(message);
    }
  }

  private void sendToSocket(Message message) {
    try {
      Packet packet = messageCodec.serialize(message);
      sessionConnection.send(packet);
    } catch (ProtocolException e) {
      // A message that fails to serialize is dropped after logging.
      CyrarixLogger.d(e);
    }
  }

  private void scheduleMonitorStart() {
    // Only a disabled machine is restarted. This keeps a running session from having its events
    // dropped and its state reset to INITIAL.
    if (stateMachine.isDisabled()) {
      stateMachine.postRun(new MonitorStartTask(this));
    }
  }

  private void disableStateMachine() {
    stateMachine.stop();
  }

  public Session getSession() {
    return stateMachine.getStateHolder().session;
  }

  /**
   * Field initializers: they are assigned before the constructor body, which passes them to
   * collaborators.
   */
  public final ForegroundAppController.ForegroundCallback foregroundCallback =
      new ForegroundCallbackAdapter(this);

  public final MessageChannel messageChannel = new MessageChannelAdapter(this);
}
