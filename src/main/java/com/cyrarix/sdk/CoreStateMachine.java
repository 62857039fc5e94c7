package com.cyrarix.sdk;

import com.cyrarix.sdk.core.DelayFunction;
import com.cyrarix.sdk.core.rest.SessionErrorException;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.CountingThreadFactory;
import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Session lifecycle kept in one immutable MachineState, changed through tasks on a single
 * coordinator thread.
 */
public final class CoreStateMachine {
  public interface Delegate {
    /**
     * Should start session task. Network request runs synchronously.
     * You can pass session to {@link CoreStateMachine#applySession} for switch machine to appropriate state
     *
     * @param publicToken {@link CyraRix} key
     */
    void startSession(String publicToken);

    /**
     * Should open session socket connection. Connection method can return result
     * immediately but state of connection should be changed later:
     * {@link CoreStateMachine#markSocketConnectionFailed(Exception)},
     * {@link CoreStateMachine#markSocketConnected()} or
     * {@link CoreStateMachine#markSocketDisconnected(Throwable)}
     */
    void openSessionSocket(Session session);

    /**
     * Should start flushing events from the in-memory queue.
     */
    void startBufferFlushing(long timeout);

    void dropEvents();

    /**
     * Stop buffer flushing. Events should be buffered. Events will be dumped when buffer flushing will be started again
     */
    void pauseBufferFlushing();

    /**
     * Reset sequence id. Called when "switching" from one session to another
     */
    void resetSequenceId();

    /**
     * Should send the stored offline events for the given session
     *
     * @param sessionId new session id
     */
    void dumpOfflineEvents(int sessionId);

    /**
     * Should return if current device have network connection
     */
    boolean isConnected();

    /**
     * Close current socket connection
     */
    void closeSocketConnection();

    /**
     * Release all used resources.
     */
    void onStopped();
  }

  public final DelayFunction delayFunction;
  public final ScheduledExecutorService scheduler;
  public Delegate delegate;
  /**
   * Starts DISABLED with zero attempts and no session, not INITIAL.
   */
  public MachineState state = new MachineState(SessionState.DISABLED, 0, null);

  public CoreStateMachine(DelayFunction delayFunction) {
    // runOnCoordinator matches the current thread against this same name string, so the two must
    // stay in step.
    this(delayFunction, Executors.newSingleThreadScheduledExecutor(
            new CountingThreadFactory(new NamedThreadFactory("cyrarix.session-coordinator"), 1203)));
  }

  public CoreStateMachine(DelayFunction delayFunction, ScheduledExecutorService scheduler) {
    this.delayFunction = delayFunction;
    this.scheduler = scheduler;
  }

  // Accessors used by the task classes

  public static Delegate getDelegate(CoreStateMachine machine) {
    return machine.delegate;
  }

  public static SessionState readStateOf(CoreStateMachine machine) {
    return machine.readState();
  }

  public static MachineState getStateHolder(CoreStateMachine machine) {
    return machine.state;
  }

  public static void scheduleConnectFor(CoreStateMachine machine) {
    machine.scheduleConnect();
  }

  public static void incrementAttemptsOf(CoreStateMachine machine) {
    machine.incrementAttempts();
  }

  public static void resetAttemptsOf(CoreStateMachine machine) {
    machine.resetAttempts();
  }

  public static void transitionFor(CoreStateMachine machine, SessionState state) {
    machine.transition(state);
  }

  /**
   * Replaces the whole snapshot and returns the one that was passed in.
   */
  public static MachineState setStateHolder(CoreStateMachine machine, MachineState state) {
    machine.state = state;
    return state;
  }

  /**
   * Set {@link Delegate} for current state machine.
   */
  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  public void postRun(Runnable runnable) {
    runOnCoordinator(new StateTransitionTask(this, runnable));
  }

  private void transition(SessionState newState) {
    runOnCoordinator(new StateChangeTask(this, newState));
  }

  private void runOnCoordinator(Runnable task) {
    // On the coordinator the task runs inline, so nested transitions finish in call order. From
    // any other thread it is queued. The name comparison ignores case.
    if (Thread.currentThread().getName().equalsIgnoreCase("cyrarix.session-coordinator")) {
      task.run();
    } else {
      scheduler.execute(task);
    }
  }

  /**
   * Mark {@link CoreStateMachine} as started with the created session. The sequence id is reset
   * when the session id differs from the previous session.
   *
   * @param session created session
   */
  public void applySession(Session session) {
    // Compared against the old snapshot, so this check must come before state is replaced. The
    // first session never triggers a reset.
    boolean hadSession = state.session != null;
    if (hadSession && getSessionId() != session.sessionId) {
      delegate.resetSequenceId();
    }
    // The session is stored before the STARTED transition, so STARTED handlers can read it.
    state = state.withSession(session);
    transition(SessionState.STARTED);
  }

  /**
   * Modify current state machine to the start failed state
   *
   * @param exception why starting of session was failed
   */
  public void markSessionStartFailed(Exception exception) {
    CyrarixLogger.e("onSessionStartFailed: %s", exception);
    transitionToStartFailed();
  }

  private void transitionToStartFailed() {
    transition(SessionState.START_FAILED);
  }

  /**
   * Mark {@link CoreStateMachine} as started and connected to  socket connection.
   */
  public void markSocketConnected() {
    transition(SessionState.SOCKET_CONNECTED);
  }

  public void markSocketConnecting() {
    transition(SessionState.SOCKET_CONNECTING);
  }

  /**
   * Mark socket connection as disconnected. Only has an effect while the socket is connected or
   * connecting. On reconnect should be called {@link CoreStateMachine#markSocketConnected()} to reset
   * state of machine.
   *
   * @param exception why connection was broken
   */
  public void markSocketDisconnected(Throwable exception) {
    CyrarixLogger.e("onSocketDisconnected: %s", exception);
    // Any other state ignores the disconnect. For example, a late disconnect after stop leaves
    // DISABLED in place.
    boolean isConnected = readState() == SessionState.SOCKET_CONNECTED;
    boolean isConnecting = readState() == SessionState.SOCKET_CONNECTING;
    if (isConnected || isConnecting) {
      transition(SessionState.SOCKET_DISCONNECTED);
    }
  }

  /**
   * Modify current state machine to the socket connecting failed state
   *
   * @param exception why socket connection was failed
   */
  public void markSocketConnectionFailed(Exception exception) {
    CyrarixLogger.e("onSocketConnectionFailed: %s", exception);
    transition(SessionState.SOCKET_CONNECTING_FAILED);
  }

  /**
   * Mark that internal error has been encountered
   *
   * @param throwable exception
   */
  public void markInternalError(Throwable throwable) {
    CyrarixLogger.d("Internal error");
    CyrarixLogger.d(throwable);
    transitionToDisabled();
  }

  /**
   * Handle session create errors and mark machine as disabled or start failed.
   */
  public void handleSessionError(SessionErrorException error) {
    // Every listed reason disables the machine. Only reasons not listed here fall through to
    // START_FAILED.
    switch (error.reason) {
      case APP_LOCKED:
        CyrarixLogger.i("Application was locked");
        transitionToDisabled();
        break;
      case INVALID_PUBLIC_TOKEN:
        CyrarixLogger.i("Application doesn't exist. Maybe your API KEY is invalid");
        transitionToDisabled();
        break;
      case UNKNOWN_ERROR:
        CyrarixLogger.i("Attempt to start session with invalid arguments");
        transitionToDisabled();
        break;
      case INSUFFICIENT_TRAFFIC:
        CyrarixLogger.i("You have run out your traffic limits. You can buy additional traffic on CyraRix web");
        transitionToDisabled();
        break;
      case INVALID_PLATFORM:
        CyrarixLogger.i("Current API KEY relates to another platform");
        transitionToDisabled();
        break;
      case AUTH_KEY_REQUIRED:
      case AUTH_KEY_INVALID:
        CyrarixLogger.i("Current application has enabled encryption. You should specify public key");
        transitionToDisabled();
        break;
      default:
        CyrarixLogger.i("Session start failed. %s", error.reason);
        transitionToStartFailed();
        break;
    }
  }

  /**
   * Schedule a connect attempt after a delay based on the number of attempts
   */
  private void scheduleConnect() {
    // The delay depends only on the attempts count. This path always goes through the executor,
    // never inline.
    long delay = delayFunction.calculateDelayMs(state.attempts);
    CyrarixLogger.d("schedule connect task in %s (%s)", delay, state.attempts);
    scheduler.schedule(new ConnectTask(this), delay, TimeUnit.MILLISECONDS);
  }

  private void transitionToDisabled() {
    transition(SessionState.DISABLED);
  }

  private void incrementAttempts() {
    // MachineState is immutable, so each change swaps in a new snapshot.
    state = state.withAttempts(state.attempts + 1);
  }

  private void resetAttempts() {
    state = state.withAttempts(0);
  }

  /**
   * Stop machine and change it to the {@link SessionState#DISABLED} state.
   * Called when the app goes to background or the SDK is suspended
   */
  public void stop() {
    // This has the same effect as transitionToDisabled.
    transition(SessionState.DISABLED);
  }

  private SessionState readState() {
    return state.state;
  }

  public ScheduledExecutorService getScheduler() {
    return scheduler;
  }

  public int getSessionId() {
    // Returns 0 when no session has been applied.
    return state.session != null ? state.session.sessionId : 0;
  }

  public SessionState getState() {
    return state.state;
  }

  public boolean isDisabled() {
    return readState() == SessionState.DISABLED;
  }

  public boolean isSocketConnected() {
    return readState() == SessionState.SOCKET_CONNECTED;
  }

  public MachineState getStateHolder() {
    return state;
  }

  /**
   * Immutable snapshot of the machine: state, connect attempts and current session.
   */
  public static final class MachineState {
    public final SessionState state;
    public final int attempts;
    public final Session session;

    public MachineState(SessionState state, int attempts, Session session) {
      this.state = state;
      this.attempts = attempts;
      this.session = session;
    }

    public MachineState withAttempts(int attempts) {
      return new MachineState(state, attempts, session);
    }

    public MachineState withSession(Session session) {
      return new MachineState(state, attempts, session);
    }

    public MachineState withState(SessionState state) {
      return new MachineState(state, attempts, session);
    }
  }

}
