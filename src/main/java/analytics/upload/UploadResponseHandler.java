/*
 * Receives the result of an analytics upload as a reactive observer and turns it into calls on a
 * Request.Callbacks. A value is treated as a RequestResponse and reported as success; an error is
 * reported as failure.
 */
package analytics.upload;

import com.instabug.library.network.Request;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.observers.DisposableObserver;

/**
 * Logs the upload response and notifies the passed callbacks
 * of the success or failure of the request.
 */
public class UploadResponseHandler extends DisposableObserver {

    public final Request.Callbacks callbacks;

    public UploadResponseHandler(Request.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNext(Object value) {
        RequestResponse requestResponse = (RequestResponse) value;

        if (requestResponse != null) {
            // request code
            InstabugSDKLogger.d("AnalyticsService", "requestCode: " + requestResponse.getResponseCode());
            // response body
            InstabugSDKLogger.addVerboseLog("AnalyticsService", "Response body: " + requestResponse.getResponseBody());

        }
        // Success is reported with true whether or not the response was null, so the response code
        // does not decide success here.
        callbacks.onSucceeded(true);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is passed on, so callbacks that cast the error back to Throwable
        // receive the real cause.
        callbacks.onFailed(e);
    }

    @Override
    public void onComplete() {

    }
}
