package com.cyrarix.sdk.core.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps request ids, taken from {@link Request}, to the classes their data is read into.
 */
public class RequestRegistry {
  public final Map<String, Class<?>> requestClasses = new ConcurrentHashMap<>();

  public <T> String registerRequestClass(Class<T> requestClass) {
    Request request = requestClass.getAnnotation(Request.class);
    if (request == null) {
      throw new IllegalArgumentException(requestClass + " must be annotated with " + Request.class);
    }
    requestClasses.put(request.value(), requestClass);
    return request.value();
  }

  /**
   * Unknown ids give Object, so their data is still read and the router drops the request.
   */
  public Class<?> getRequestClass(String id) {
    Class<?> requestClass = requestClasses.get(id);
    return requestClass != null ? requestClass : Object.class;
  }
}
