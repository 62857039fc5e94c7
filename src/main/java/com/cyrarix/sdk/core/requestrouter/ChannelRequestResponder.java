/*
 * Responder handed to a request handler; each method forwards to the owning RequestTask, which
 * sends one response message on the channel. ok and respond report success, with respond also
 * carrying data, while both error variants report failure with a message string.
 */
package com.cyrarix.sdk.core.requestrouter;

public class ChannelRequestResponder implements AnsRequestResponder {

    public final DefaultRequestRouter.RequestTask task;

    public ChannelRequestResponder(DefaultRequestRouter.RequestTask task) {
        this.task = task;
    }

    @Override
    public void ok() {
        DefaultRequestRouter.RequestTask.deliverResponse(task, true, null, null);
    }

    @Override
    public void respond(Object data) {
        DefaultRequestRouter.RequestTask.deliverResponse(task, true, data, null);
    }

    @Override
    public void error(String error) {
        DefaultRequestRouter.RequestTask.deliverResponse(task, false, null, error);
    }

    @Override
    public void error(Throwable throwable) {
        // Only the throwable's message is sent, and getMessage may return null.
        error(throwable.getMessage());
    }
}
