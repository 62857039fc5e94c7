/*
 * Background network task whose only work is calling FeatureManager's sync with the task's
 * context; any exception propagates from onHandleTask, and the finish and cancel hooks do nothing.
 */
package app.tasks;

import android.content.Context;

import com.instabug.library.network.BaseNetworkTask;

import instabug.delegate.FeatureManager;

public class BackgroundInitTask extends BaseNetworkTask {


    public BackgroundInitTask(Context context) {
        super(context);
    }

    @Override
    public void onHandleTask() throws Exception {
        FeatureManager.getInstance().sync(getContext());
    }

    @Override
    public void onTaskFinished() {

    }

    @Override
    public void onTaskCancelled() {

    }
}
