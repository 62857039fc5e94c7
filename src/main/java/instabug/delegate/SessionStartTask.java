/*
 * Runnable, handed to the delegate's debouncer on session start, that queues a payload request as
 * a worker-thread action through the actions orchestrator.
 */
package instabug.delegate;

import com.instabug.library.internal.orchestrator.ActionsOrchestrator;

import instabug.sdk.delegate.network.sync.payload.PayloadFactory;
import instabug.sdk.delegate.network.sync.payload.RequestPayload;
import instabug.sdk.delegate.orchestration.actions.WorkerAction;

public class SessionStartTask implements Runnable {
    public final SessionStateConsumer consumer;

    public SessionStartTask(SessionStateConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        // A fresh orchestrator is obtained on each run and given one worker-thread action wrapping
        // a RequestPayload built from a new PayloadFactory, then orchestrated.
        ActionsOrchestrator.obtainOrchestrator()
                .addWorkerThreadAction(
                        new WorkerAction(
                                new RequestPayload(
                                        new PayloadFactory()
                                )
                        )
                ).orchestrate();

    }
}
