package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.file.model.FileItem;
import com.cyrarix.sdk.monitors.file.request.ListDirRequest;
import com.cyrarix.sdk.monitors.file.response.ListDirResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListDirHandler extends PermissionRequestHandler<ListDirRequest, ListDirResponse> {

    public ListDirHandler(PermissionChecker permissionChecker) {
        super(permissionChecker);
    }

    @Override
    public ListDirResponse process(ListDirRequest data) {
        File[] files = FileSystemMonitor.existing(data.path).listFiles();
        List<FileItem> items = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                items.add(new FileItem(file.getName(), file.getPath(), file.isDirectory(), file.length()));
            }
        }
        return new ListDirResponse(items);
    }
}
