package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

/**
 * Base handler for AnsRequest with special permission checking
 *
 * @param <T> Type params of request data
 * @param <R> Type params of result data
 */

public abstract class PermissionRequestHandler<T, R> implements AnsRequestHandler<T, R> {

    public PermissionChecker permissionChecker;

    public PermissionRequestHandler(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    /**
     * requestId is not used. process runs on this thread when the permission is held, otherwise
     * later from the permission result callback, or never if denied.
     */
    @Override
    public void handle(final int requestId, final T data, final AnsRequestResponder<R> responder) {
        // Here we call process only if permission is granted,
        // otherwise the responder gets an error
        permissionChecker.requestOrRun(
                new PermissionGrantedTask(PermissionRequestHandler.this, responder, data),
                new PermissionDeniedTask(PermissionRequestHandler.this, responder)
        );
    }

    /**
     * Process data
     *
     * @param data - request data
     * @return result of performed operation
     */
    public abstract R process(T data);

}
