// Stand-in for the bug-report SDK's low-memory check (the SDK is not served).
package com.instabug.library.util.memory.predicate;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryNotLowPredicate {
    public boolean check(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return !memoryInfo.lowMemory;
    }
}
