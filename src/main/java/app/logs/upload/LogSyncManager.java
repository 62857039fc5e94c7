/*
 * Uploads a list of log files, one multipart POST per file carrying Basic authorization and the
 * app token, and reports the outcome once through the shared callbacks. Each request's result is
 * mapped to its file's path. The per-file streams are merged with errors delayed and gathered into
 * one list. If every upload succeeds, the callbacks receive the list of paths. If any upload
 * fails, they receive the error after the rest finish.
 */
package app.logs.upload;

import android.util.Base64;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;

import app.network.request.NetworkRequestBase;
import app.network.request.RequestMarker;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public class LogSyncManager extends NetworkRequestBase {
    /**
     * Holds the manager that getInstance creates on its first call.
     */
    public static LogSyncManager instance;
    public LogSyncHelper helper;

    public LogSyncManager(NetworkManager network, LogSyncHelper helper, Request.Callbacks callbacks, RequestMarker config) {
        super(network, config, callbacks);
        this.helper = helper;
    }

    /**
     * Synchronized so that concurrent first calls build only one manager; later calls return that
     * manager and ignore their arguments.
     */
    public static synchronized LogSyncManager getInstance(NetworkManager network, LogSyncHelper helper, Request.Callbacks callbacks, RequestMarker config) {
        if (instance == null) {
            instance = new LogSyncManager(network, helper, callbacks, config);
        }
        return instance;
    }

    /**
     * An empty file list still reports success, with an empty list of paths. If UTF-8 encoding
     * fails, the exception is thrown inside the loop before anything is subscribed, so no callback
     * runs.
     */
    public void uploadLogs(final List<File> files, String password, String username, final String appToken) throws UnsupportedEncodingException {
        List uploads = new LinkedList<>();
        for (final File file : files) {
            // The Authorization value is Base64 of "username:password" in UTF-8, e.g. "user:pw"
            // gives "Basic dXNlcjpwdw==". NO_WRAP adds no newline.
            Request request = new Request(Request.Endpoint.SYNC_LOG, NetworkManager.RequestType.MULTI_PART)
                    .setRequestMethod(Request.RequestMethod.Post)
                    .setFileToUpload(new Request.FileToUpload("log_file", file.getName(), file.getAbsolutePath(),
                    "file")).addParameter("app_token", appToken)
                    .addHeader(new Request.RequestParameter("Authorization",
                    "Basic ".concat(Base64.encodeToString(username.concat(":").concat(password).getBytes("utf-8"), Base64.NO_WRAP))));
            // The request is built per file, so each mapped path belongs to the file whose upload
            // produced it.
            uploads.add(network.doRequest(request).map(new LogFilePathMapper(request)));
        }

        // Merges all uploads (delaying errors) and collects the uploaded file paths into one list.
        Observable mappedNetworkExecutions = Observable.mergeDelayError(uploads);
        // 16 is only the starting capacity of the list. Paths are added in the order uploads emit,
        // which may differ from the order of the files.
        Single uploadedPaths = mappedNetworkExecutions.toList(16)
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline());
        Consumer onSuccess = new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                List logfilesPaths = (List) o;
                if (callbacks != null) callbacks.onSucceeded(logfilesPaths);
            }
        };
        // If several uploads fail, the error is a CompositeException that holds all of them.
        Consumer onError = new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
                if (callbacks != null) callbacks.onFailed(throwable);
            }
        };
        // The returned Disposable is discarded, so this method offers no way to cancel the
        // uploads.
        uploadedPaths.subscribe(onSuccess, onError);
    }
}
