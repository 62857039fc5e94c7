package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.file.request.UploadFileRequest;
import com.cyrarix.sdk.monitors.file.response.UploadFileResponse;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the content to the path, replacing a file that is there.
 */
public class UploadFileHandler extends PermissionRequestHandler<UploadFileRequest, UploadFileResponse> {

    public UploadFileHandler(PermissionChecker permissionChecker) {
        super(permissionChecker);
    }

    @Override
    public UploadFileResponse process(UploadFileRequest data) {
        try (FileOutputStream out = new FileOutputStream(data.path)) {
            out.write(data.content);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return new UploadFileResponse(true);
    }
}
