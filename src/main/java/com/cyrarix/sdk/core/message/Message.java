/*
 * Defines the message kinds that codecs turn into packets and back. Each subtype supplies a
 * payload, a numeric type and a small array of integer meta fields. Codecs serialize only the
 * payload and carry the type and meta fields in the packet header. Type codes are grouped by tens,
 * so type / 10 gives the category: 1x events, 2x requests, 3x responses, 5x event sequences.
 */
package com.cyrarix.sdk.core.message;

import com.cyrarix.sdk.core.model.IdDataPayload;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

public abstract class Message {
  public static final int TYPE_EVENT = 10;
  public static final int TYPE_REQUEST = 20;
  public static final int TYPE_SYSTEM_REQUEST = 21;
  public static final int TYPE_RESPONSE = 30;
  public static final int TYPE_SYSTEM_RESPONSE = 31;
  public static final int TYPE_EVENT_SEQUENCE = 50;

  public abstract Object getPayload();

  /**
   * Excluded from Jackson output together with getType, so that if a Message itself is serialized,
   * header data stays out of the body.
   */
  @JsonIgnore
  public abstract int[] getMetaFields();

  @JsonIgnore
  public abstract int getType();

  /**
   * Carries one or more event lists covering the sequence range from startSequenceId to
   * endSequenceId; both ends travel as the two meta fields.
   */
  public final static class EventsSequenceBatch extends Message {
    public final int startSequenceId;
    public final int endSequenceId;
    public final List<List<Event>> payload;

    public EventsSequenceBatch(int startSequenceId, int endSequenceId, List<List<Event>> payload) {
      this.startSequenceId = startSequenceId;
      this.endSequenceId = endSequenceId;
      this.payload = payload;
    }

    /**
     * Single-batch form: start and end are the same id, and the list is wrapped as the only
     * element.
     */
    public EventsSequenceBatch(int sequenceId, List<Event> payload) {
      this(sequenceId, sequenceId, Collections.singletonList(payload));
    }

    @Override
    public Object getPayload() {
      return payload;
    }

    @Override
    public int[] getMetaFields() {
      return new int[]{ startSequenceId, endSequenceId };
    }

    @Override
    public int getType() {
      return TYPE_EVENT_SEQUENCE;
    }
  }

  /**
   * The type is stored rather than fixed, so one class covers both TYPE_REQUEST and
   * TYPE_SYSTEM_REQUEST. channelId is kept on the object, but getMetaFields returns an empty
   * array.
   */
  public final static class Request extends Message {
    public final String id;
    public final int type;
    public final int channelId;
    public final IdDataPayload<Object> payload;

    public Request(String id, int type, int channelId, IdDataPayload<Object> payload) {
      this.id = id;
      this.type = type;
      this.channelId = channelId;
      this.payload = payload;
    }

    @Override
    public Object getPayload() {
      return payload;
    }

    @Override
    public int[] getMetaFields() {
      return new int[0];
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public String toString() {
      return "Request{"
          + "id='"
          + id
          + '\''
          + ", channelId="
          + channelId
          + ", payload="
          + payload
          + '}';
    }
  }

  public final static class Response extends Message {
    public final String id;
    public final int type;
    public final int channelId;
    public final Object payload;

    public Response(String id, int type, int channelId, Object payload) {
      this.id = id;
      this.type = type;
      this.channelId = channelId;
      this.payload = payload;
    }

    /**
     * The channel id is the only meta field, and it is what the encryption decorator reads as
     * metaFields[0] when encrypting a response.
     */
    @Override
    public int[] getMetaFields() {
      return new int[] { channelId };
    }

    @Override
    public Object getPayload() {
      return payload;
    }

    @Override
    public int getType() {
      return type;
    }

    /**
     * Maps a request type to its matching response type by shifting the category by ten, e.g. 20
     * becomes 30 and 21 becomes 31.
     */
    public static int obtainResponseType(int requestMessageType) {
      return requestMessageType + TYPE_RESPONSE - TYPE_REQUEST;
    }
  }

  public final static class Event extends Message {
    public final String id;
    public final Object payload;
    public final long timestamp;

    public Event(String id, Object payload, long timestamp) {
      this.id = id;
      this.payload = payload;
      this.timestamp = timestamp;
    }

    @Override
    public Object getPayload() {
      return payload;
    }

    @Override
    public int[] getMetaFields() {
      return new int[0];
    }

    @Override
    public int getType() {
      return TYPE_EVENT;
    }

    @Override
    public String toString() {
      return "Event{"
          + "id='"
          + id
          + '\''
          + ", payload="
          + payload
          + ", timestamp="
          + timestamp
          + '}';
    }
  }
}
