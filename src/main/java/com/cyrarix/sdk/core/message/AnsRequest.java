package com.cyrarix.sdk.core.message;

/**
 * A request that is answered with data of type R.
 */
public interface AnsRequest<R> {
}
