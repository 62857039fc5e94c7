package com.cyrarix.sdk.core.requestrouter;

public interface RequestResponder {
    void ok();

    void error(String error);

    void error(Throwable throwable);
}
