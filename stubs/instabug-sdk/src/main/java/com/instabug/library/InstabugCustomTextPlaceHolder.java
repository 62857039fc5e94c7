// Stand-in for the bug-report SDK's custom text placeholders (the SDK is not served).
package com.instabug.library;

public class InstabugCustomTextPlaceHolder {
    public enum Key {
        WELCOME_MESSAGE
    }
}
