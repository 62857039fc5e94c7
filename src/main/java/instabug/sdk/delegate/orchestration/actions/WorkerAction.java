/*
 * Runnable that sends the session sync request built by its payload and logs the response code or
 * the failure.
 */
package instabug.sdk.delegate.orchestration.actions;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.util.InstabugSDKLogger;

import instabug.sdk.delegate.network.sync.payload.RequestPayload;

/**
 * A worker-thread action: sends its payload's request and logs the answer.
 */
public class WorkerAction implements Runnable {
    public final RequestPayload payload;

    public WorkerAction(RequestPayload payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            // blockingFirst holds the running thread until the response arrives; failures surface
            // here as runtime exceptions.
            RequestResponse response = new NetworkManager().doRequest(payload.toRequest()).blockingFirst();
            InstabugSDKLogger.d("WorkerAction", "session sync answered " + response.getResponseCode());
        } catch (RuntimeException e) {
            // Logging instead of rethrowing keeps a failed sync from ending the thread that runs
            // this action.
            InstabugSDKLogger.e(WorkerAction.class, "session sync failed", e);
        }
    }
}
