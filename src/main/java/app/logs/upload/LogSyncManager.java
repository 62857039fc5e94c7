package app.logs.upload;

import android.util.Base64;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;

import app.sdk.core.network.RequestExecutor;
import app.network.request.NetworkRequestBase;
import app.network.request.RequestMarker;

import g.c.c0.e.d.f0;
import g.c.g_2;
import g.c.n;
import g.c.t_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public class LogSyncManager extends NetworkRequestBase {
    /**
     * Shared instance, created once by getInstance.
     */
    public static LogSyncManager instance;
    public LogSyncHelper helper;

    public LogSyncManager(RequestExecutor network, LogSyncHelper helper, Request.Callbacks callbacks, RequestMarker config) {
        super(network, config, callbacks);
        this.helper = helper;
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; the arguments of later
     * calls are ignored.
     */
    public static synchronized LogSyncManager getInstance(RequestExecutor network, LogSyncHelper helper, Request.Callbacks callbacks, RequestMarker config) {
        if (instance == null) {
            instance = new LogSyncManager(network, helper, callbacks, config);
        }
        return instance;
    }

    /**
     * Sends one multipart POST per file. An empty list sends no requests.
     */
    public void uploadLogs(final List<File> files, String password, String username, final String appToken) throws UnsupportedEncodingException {
        List list = new LinkedList<>();
        for (final File file : files) {
            // The Authorization value is Base64 of "username:password" in UTF-8, e.g. "user:pw"
            // gives "Basic dXNlcjpwdw==". Flag 2 is NO_WRAP, so no newline is added.
            Request request = new Request(Request.Endpoint.SYNC_LOG, NetworkManager.RequestType.MULTI_PART)
                    .setRequestMethod(Request.RequestMethod.Post)
                    .setFileToUpload(new Request.FileToUpload("log_file", file.getName(), file.getAbsolutePath(),
                    "file")).addParameter("app_token", appToken)
                    .addHeader(new Request.RequestParameter("Authorization",
                    "Basic ".concat(Base64.encodeToString(username.concat(":").concat(password).getBytes("utf-8"), 2))));
            // Each upload's result is replaced by the path of the file it sent.
            list.add(network.doRequest(request).c(new LogFilePathMapper(request)));
        }

        // Merges all uploads (delaying errors) and collects the uploaded file paths into one list.
        n mappedNetworkExecutions = n.a(list).a(g.c.c0.b.a.a_4, true, Integer.MAX_VALUE, g_2.e_3);
        // 16 is the starting capacity of the collected path list, not a limit on its size.
        g.c.c0.b.b.a(16, "capacityHint");
        t_2 collected = new f0(mappedNetworkExecutions, 16);
        t_2 subscribed = collected.b(g.c.i0.a.d_4);
        t_2 observed = subscribed.a(g.c.i0.a.d_4);
        g.c.b0.d onSuccess = new g.c.b0.d() {
            @Override
            public void a(Object o) throws Exception {
                List logfilesPaths = (List) o;
                // With null callbacks the collected paths are dropped.
                if (callbacks != null) callbacks.onSucceeded(logfilesPaths);
            }
        };
        g.c.b0.d onError = new g.c.b0.d() {
            @Override
            public void a(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
                if (callbacks != null) callbacks.onFailed(throwable);
            }
        };
        g.c.c0.b.b.a(onSuccess, "onSuccess is null");
        g.c.c0.b.b.a(onError, "onError is null");
        observed.a(new g.c.c0.d.e(onSuccess, onError));
    }
}
