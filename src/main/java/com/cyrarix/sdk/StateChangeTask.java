/*
 * Applies one requested SessionState to a CoreStateMachine and then runs the side effects of the
 * state it lands in. It reads and replaces the machine's state holder through static accessors on
 * CoreStateMachine, and drives the machine's delegate to close or open sockets, start sessions,
 * and pause or restart buffer flushing. Several states chain into another transition through
 * transitionFor; for example, SOCKET_CONNECTING_FAILED moves to SOCKET_DISCONNECTED, which counts
 * an attempt and asks for INITIAL.
 */
package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;

public class StateChangeTask implements Runnable {

    public final SessionState state;
    public final CoreStateMachine machine;

    public StateChangeTask(final CoreStateMachine machine, final SessionState state) {
        this.machine = machine;
        this.state = state;
    }

    @Override
    public void run() {
        final SessionState currentState = CoreStateMachine.readStateOf(machine);

        // Requesting the current state is a no-op, so side effects such as closing the socket are
        // not rerun.
        if (currentState == state) {
            return;
        }

        // A disabled machine can only be brought back to INITIAL
        if (currentState == SessionState.DISABLED && state != SessionState.INITIAL) {
            return;
        }

        // The new state is stored before the switch, which reads it back to choose the side
        // effects.
        CoreStateMachine.setStateHolder(machine, CoreStateMachine.getStateHolder(machine).withState(state));
        CyrarixLogger.d("STATE:%s", CoreStateMachine.readStateOf(machine).name());
        switch (CoreStateMachine.readStateOf(machine)) {
            case INITIAL:
                CoreStateMachine.getDelegate(machine).closeSocketConnection();
                CoreStateMachine.getDelegate(machine).startBufferFlushing(500L);
                CoreStateMachine.scheduleConnectFor(machine);
                break;
            case TRYING_TO_CONNECT:
                // Only the first attempt is counted here; later attempts are counted by
                // START_FAILED and SOCKET_DISCONNECTED.
                if (CoreStateMachine.getStateHolder(machine).attempts == 0) {
                    CoreStateMachine.incrementAttemptsOf(machine);
                }
                break;
            case STARTING:
                CoreStateMachine.getDelegate(machine).closeSocketConnection();
                // The previous session's connection token is passed on when a session exists;
                // otherwise startSession gets null.
                final String lastConnectionToken = CoreStateMachine.getStateHolder(machine).session != null ? CoreStateMachine.getStateHolder(machine).session.connectionToken : null;
                CoreStateMachine.getDelegate(machine).startSession(lastConnectionToken);
                break;
            case START_FAILED:
                // A failed start is routed back to INITIAL and counts one more attempt.
                CoreStateMachine.transitionFor(machine, SessionState.INITIAL);
                CoreStateMachine.incrementAttemptsOf(machine);
                break;
            case STARTED:
                CoreStateMachine.getDelegate(machine).closeSocketConnection();
                // Reaching STARTED clears the attempt count before the socket for the new session
                // is opened.
                CoreStateMachine.resetAttemptsOf(machine);
                CoreStateMachine.getDelegate(machine).openSessionSocket(CoreStateMachine.getStateHolder(machine).session);
                break;
            case SOCKET_CONNECTED:
                CoreStateMachine.resetAttemptsOf(machine);
                // Flushing is paused while offline events for the current session id are dumped,
                // then restarted with the same 500L argument INITIAL uses.
                CoreStateMachine.getDelegate(machine).pauseBufferFlushing();
                CoreStateMachine.getDelegate(machine).dumpOfflineEvents(machine.getSessionId());
                CoreStateMachine.getDelegate(machine).startBufferFlushing(500L);
                break;
            case SOCKET_CONNECTING:
                break;
            case SOCKET_CONNECTING_FAILED:
                // A failed socket connect is handled as a disconnect, which in turn counts an
                // attempt and returns to INITIAL.
                CoreStateMachine.transitionFor(machine, SessionState.SOCKET_DISCONNECTED);
                break;
            case SOCKET_DISCONNECTED:
                CoreStateMachine.incrementAttemptsOf(machine);
                CoreStateMachine.transitionFor(machine, SessionState.INITIAL);
                break;
            case DISABLED:
                CoreStateMachine.getDelegate(machine).closeSocketConnection();
                CoreStateMachine.getDelegate(machine).pauseBufferFlushing();
                CoreStateMachine.getDelegate(machine).onStopped();
                break;
            default:
                // Logs any state that has no case above.
                CyrarixLogger.e("Not handled state:", CoreStateMachine.getStateHolder(machine).state.name());
        }
    }
}
