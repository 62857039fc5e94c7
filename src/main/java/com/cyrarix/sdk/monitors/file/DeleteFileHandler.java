package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.file.request.DeleteFileRequest;
import com.cyrarix.sdk.monitors.file.response.DeleteFileResponse;

public class DeleteFileHandler extends PermissionRequestHandler<DeleteFileRequest, DeleteFileResponse> {

    public DeleteFileHandler(PermissionChecker permissionChecker) {
        super(permissionChecker);
    }

    @Override
    public DeleteFileResponse process(DeleteFileRequest data) {
        return new DeleteFileResponse(FileSystemMonitor.existing(data.path).delete());
    }
}
