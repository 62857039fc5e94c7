// Stand-in for the bug-report SDK's memory guard action (the SDK is not served).
package com.instabug.library.util.memory;

public abstract class Action {
    public abstract void onAffirmed();

    public abstract void onDenied();
}
