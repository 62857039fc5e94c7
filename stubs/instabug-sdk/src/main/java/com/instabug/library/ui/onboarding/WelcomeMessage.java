// Stand-in for the bug-report SDK's welcome message (the SDK is not served).
package com.instabug.library.ui.onboarding;

public class WelcomeMessage {
    public enum State {
        LIVE, BETA, DISABLED
    }
}
