package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.file.request.DownloadFileRequest;
import com.cyrarix.sdk.monitors.file.response.DownloadFileResponse;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DownloadFileHandler extends PermissionRequestHandler<DownloadFileRequest, DownloadFileResponse> {

    public DownloadFileHandler(PermissionChecker permissionChecker) {
        super(permissionChecker);
    }

    @Override
    public DownloadFileResponse process(DownloadFileRequest data) {
        File file = FileSystemMonitor.existing(data.path);
        byte[] content = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(content);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return new DownloadFileResponse(content);
    }
}
