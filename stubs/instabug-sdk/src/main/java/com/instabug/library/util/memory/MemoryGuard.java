// Stand-in for the bug-report SDK's memory guard (the SDK is not served): runs the action's branch that the predicate picks.
package com.instabug.library.util.memory;

import android.content.Context;

import com.instabug.library.util.memory.predicate.MemoryNotLowPredicate;

public class MemoryGuard {
    private final Context context;
    private MemoryNotLowPredicate predicate;

    private MemoryGuard(Context context) {
        this.context = context;
    }

    public static MemoryGuard from(Context context) {
        return new MemoryGuard(context);
    }

    public MemoryGuard withPredicate(MemoryNotLowPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public void doAction(Action action) {
        if (predicate.check(context)) action.onAffirmed();
        else action.onDenied();
    }
}
