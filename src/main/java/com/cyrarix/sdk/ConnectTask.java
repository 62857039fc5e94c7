package com.cyrarix.sdk;

public class ConnectTask implements Runnable {
  public final CoreStateMachine machine;

  public ConnectTask(CoreStateMachine machine) {
    this.machine = machine;
  }

  @Override public void run() {
    // Passes through TRYING_TO_CONNECT. Without network it returns to INITIAL instead of STARTING.
    CoreStateMachine.transitionFor(machine, SessionState.TRYING_TO_CONNECT);
    if (CoreStateMachine.getDelegate(machine).isConnected()) {
      CoreStateMachine.transitionFor(machine, SessionState.STARTING);
    } else {
      CoreStateMachine.transitionFor(machine, SessionState.INITIAL);
    }
  }
}
