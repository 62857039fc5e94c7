/*
 * Lets an app add monitoring to an OkHttp3 client as an ordinary interceptor, passing each chain
 * to OkHttp3Instrument.proceedChain.
 */
package com.cyrarix.sdk.instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CyraRixOkHttp3Interceptor implements Interceptor {

    @SuppressWarnings("WeakerAccess") // Public class for OkHttp3 generic interceptor usage
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The returned response is the chain's own, so the interceptor does not change what later
        // interceptors or the caller receive.
        return OkHttp3Instrument.proceedChain(chain);
    }
}
