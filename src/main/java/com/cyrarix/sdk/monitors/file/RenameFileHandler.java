package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.file.request.RenameFileRequest;
import com.cyrarix.sdk.monitors.file.response.RenameFileResponse;

import java.io.File;

/**
 * Gives the file a new name in the same directory.
 */
public class RenameFileHandler extends PermissionRequestHandler<RenameFileRequest, RenameFileResponse> {

    public RenameFileHandler(PermissionChecker permissionChecker) {
        super(permissionChecker);
    }

    @Override
    public RenameFileResponse process(RenameFileRequest data) {
        File file = FileSystemMonitor.existing(data.path);
        return new RenameFileResponse(file.renameTo(new File(file.getParentFile(), data.name)));
    }
}
