/*
 * Runnable that flushes pending LogManager output first, then trims stored Instabug logs.
 */
package instabug.delegate;

import com.instabug.library.logging.InstabugLog;

import instabug.sdk.delegate.logging.LogManager;

public class LogTrimTask implements Runnable {
    @Override
    public void run() {
        LogManager.flush();
        InstabugLog.trimLogs();
    }
}
