/*
 * Event payload holding one error string; its @Event("error") value makes EventSender send it
 * under the id "<monitorId>.error". Equality and hash depend only on that string, with null equal
 * to null.
 */
package com.cyrarix.sdk.core.model;

import com.cyrarix.sdk.core.message.Event;

@Event("error")
public class ErrorEvent {
  public final String error;

  public ErrorEvent(String error) {
    this.error = error;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || ErrorEvent.class != o.getClass()) return false;
    ErrorEvent that = (ErrorEvent) o;
    return error != null ? error.equals(that.error) : that.error == null;
  }

  @Override
  public int hashCode() {
    return error != null ? error.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "ErrorEvent{" +
            "error='" + error + '\'' +
            '}';
  }
}
