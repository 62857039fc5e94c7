// Stand-in for the bug-report SDK's action orchestrator (the SDK is not served): runs worker actions on the IO pool.
package com.instabug.library.internal.orchestrator;

import com.instabug.library.util.threading.PoolProvider;

import java.util.ArrayList;
import java.util.List;

import instabug.sdk.delegate.orchestration.actions.WorkerAction;

public class ActionsOrchestrator {
    private final List<WorkerAction> workerActions = new ArrayList<>();

    public static ActionsOrchestrator obtainOrchestrator() {
        return new ActionsOrchestrator();
    }

    public ActionsOrchestrator addWorkerThreadAction(WorkerAction action) {
        workerActions.add(action);
        return this;
    }

    public void orchestrate() {
        for (WorkerAction action : workerActions) {
            PoolProvider.postIOTask(action);
        }
    }
}
