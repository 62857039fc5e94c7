// Stand-in for the bug-report SDK's plugin base (the SDK is not served).
package com.instabug.library.core.plugin;

public abstract class Plugin {
    public abstract void sleep();

    public abstract void wake();
}
