package com.cyrarix.sdk.monitors.file;

import android.Manifest;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.file.request.DeleteFileRequest;
import com.cyrarix.sdk.monitors.file.request.DownloadFileRequest;
import com.cyrarix.sdk.monitors.file.request.ListDirRequest;
import com.cyrarix.sdk.monitors.file.request.RenameFileRequest;
import com.cyrarix.sdk.monitors.file.request.UploadFileRequest;

import java.io.File;

/**
 * Monitor with id "file-system" that lists, downloads, uploads, renames and deletes files by
 * absolute path, once the storage permission is held.
 */
public class FileSystemMonitor extends Monitor {
    public PermissionChecker permissionChecker;

    @Override
    public String getId() {
        return "file-system";
    }

    @Override
    public void setup() {
        permissionChecker = new PermissionChecker(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        on(ListDirRequest.class, new ListDirHandler(permissionChecker));
        on(DownloadFileRequest.class, new DownloadFileHandler(permissionChecker));
        on(UploadFileRequest.class, new UploadFileHandler(permissionChecker));
        on(RenameFileRequest.class, new RenameFileHandler(permissionChecker));
        on(DeleteFileRequest.class, new DeleteFileHandler(permissionChecker));
    }

    @Override
    public void start() {
        permissionChecker.startMonitoring();
    }

    @Override
    public void stop() {
        permissionChecker.stopMonitoring();
    }

    /**
     * The file at this path; an error answer names the path when it does not exist.
     */
    static File existing(String path) {
        File file = new File(path);
        if (!file.exists()) {
            throw new IllegalArgumentException("File not found: " + path);
        }
        return file;
    }
}
