// Stand-in for the bug-report SDK's background network task (the SDK is not served): runs onHandleTask on the IO pool when built.
package com.instabug.library.network;

import android.content.Context;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

public abstract class BaseNetworkTask {
    private final Context context;

    public BaseNetworkTask(Context context) {
        this.context = context;
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleTask();
                    onTaskFinished();
                } catch (Exception e) {
                    InstabugSDKLogger.e(BaseNetworkTask.class, "network task failed", e);
                    onTaskCancelled();
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public abstract void onHandleTask() throws Exception;

    public abstract void onTaskFinished();

    public abstract void onTaskCancelled();
}
