package com.cyrarix.sdk.core.crashreporting;

public interface ReportCollector {
  void reportWarning(Throwable throwable);
}
