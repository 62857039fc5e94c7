/*
 * Pairs an integer id with typed data; JacksonMessageCodec builds it from a request's "payload"
 * node, using "id" as the request id.
 */
package com.cyrarix.sdk.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * {
 *    "id": ...,
 *    "data": {..}
 * }
 */
public class IdDataPayload<T> {
  @JsonProperty("id")
  public int id;

  @JsonProperty("data")
  public T data;

  public IdDataPayload(int id, T data) {
    this.id = id;
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public int getId() {
    return id;
  }
}
