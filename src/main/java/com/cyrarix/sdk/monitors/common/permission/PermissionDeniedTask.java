/*
 * Runnable used as the denied action of a permission request. It answers the pending request
 * through its responder with a fixed permission error.
 */
package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

public class PermissionDeniedTask implements Runnable{
    public final PermissionRequestHandler handler;
    public final AnsRequestResponder responder;

    public PermissionDeniedTask(PermissionRequestHandler handler, AnsRequestResponder responder) {
        this.handler = handler;
        this.responder = responder;
    }

    @Override
    public void run() {
        responder.error("Required permission is missing");
    }
}
