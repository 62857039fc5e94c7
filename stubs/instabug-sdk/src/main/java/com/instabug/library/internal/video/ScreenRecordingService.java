// Stand-in for the bug-report SDK's screen recording service (the SDK is not served): a device capture is not rebuilt, it records nothing.
package com.instabug.library.internal.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScreenRecordingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
