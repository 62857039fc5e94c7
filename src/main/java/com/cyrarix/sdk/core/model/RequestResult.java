/*
 * Outcome of a request keyed by requestId, carrying data or an error message plus a success flag;
 * Jackson writes the four fields under the given property names.
 */
package com.cyrarix.sdk.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestResult {
  @JsonProperty("requestId")
  public final int requestId;

  @JsonProperty("success")
  public final boolean success;

  @JsonProperty("data")
  public final Object data;

  @JsonProperty("error")
  public final String error;

  public RequestResult(int requestId, boolean success, Object data, String error) {
    this.requestId = requestId;
    this.success = success;
    this.data = data;
    this.error = error;
  }
}
