/*
 * Runnable used as the granted action of a permission request. It runs the handler's process on
 * the stored request and sends the result to the responder.
 */
package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

public class PermissionGrantedTask implements Runnable {
    public final PermissionRequestHandler handler;
    public final AnsRequestResponder responder;
    public final Object request;

    public PermissionGrantedTask(PermissionRequestHandler handler, AnsRequestResponder responder, Object request) {
        this.handler = handler;
        this.responder = responder;
        this.request = request;
    }

    @Override
    public void run() {
        // Any Throwable from process or from respond is turned into an error response instead of
        // escaping the caller's thread.
        try {
            responder.respond(handler.process(request));
        } catch (final Throwable throwable) {
            String message = throwable.getMessage();
            // getMessage can be null, so a fixed text keeps the error response non-null.
            if (message == null) {
                message = "Unknown error";
            }
            responder.error(message);
        }
    }
}
