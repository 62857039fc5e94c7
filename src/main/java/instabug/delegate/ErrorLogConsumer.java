/*
 * Error consumer for reactive streams that logs each Throwable under the InstabugDelegate tag,
 * with its message and stack trace.
 */
package instabug.delegate;

import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Consumer;

public class ErrorLogConsumer implements Consumer<Throwable> {
    public ErrorLogConsumer() {
    }

    @Override
    public void accept(Throwable th) throws Exception {
        InstabugSDKLogger.e("InstabugDelegate", th.getMessage(), th);
    }
}
