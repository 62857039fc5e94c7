package com.cyrarix.sdk;

public class StateTransitionTask implements Runnable {
  public final CoreStateMachine machine;
  public final Runnable runnable;

  public StateTransitionTask(CoreStateMachine machine, final Runnable runnable) {
    this.machine = machine;
    this.runnable = runnable;
  }

  @Override public void run() {
    // Every posted runnable is preceded by a drop of all buffered events. The machine returns to
    // INITIAL only after the runnable finishes.
    CoreStateMachine.getDelegate(machine).dropEvents();
    runnable.run();
    CoreStateMachine.transitionFor(machine, SessionState.INITIAL);
  }
}
