/*
 * Value object for the session start details, formatted by toString into one line.
 */
package instabug.sdk.delegate.session;

/**
 * What is logged when a session starts.
 */
public class SessionDetails {
    public final String appToken;
    public final String os;
    public final String sdkVersion;
    public final long freeMemory;

    public SessionDetails(String appToken, String os, String sdkVersion, long freeMemory) {
        this.appToken = appToken;
        this.os = os;
        this.sdkVersion = sdkVersion;
        this.freeMemory = freeMemory;
    }

    @Override
    public String toString() {
        // E.g. token "t", os "o", SDK "s" and 0 give "app token t, o, SDK s, free memory 0".
        return "app token " + appToken + ", " + os + ", SDK " + sdkVersion + ", free memory " + freeMemory;
    }
}
