/*
 * Turns an annotated event object into a Message.Event and hands it to the channel. send rejects
 * null arguments, then checkEventClass requires the event's class to carry @Event. The
 * annotation's value becomes the type part of the message id, and the timestamp is taken at send
 * time.
 */
package com.cyrarix.sdk.core.message;

import com.cyrarix.sdk.core.connection.MessageChannel;

import com.google.common.base.Preconditions;

import java.util.Locale;

public class EventSender {
  public static final String MESSAGE_ID_PATTERN = "%s.%s";

  public final MessageChannel channel;

  public EventSender(MessageChannel channel) {
    this.channel = channel;
  }

  public void send(String monitorId, Object event, int... channelGroups) {
    Preconditions.checkNotNull(monitorId, "Monitor id must be not null");
    Preconditions.checkNotNull(event, "Event must be not null");

    checkEventClass(event.getClass());
    Event eventAnnotation = event.getClass().getAnnotation(Event.class);
    String typeName = eventAnnotation.value();
    // The id is the monitor id and the annotation value joined by a dot, e.g. monitor "cpu" with
    // ErrorEvent's @Event("error") gives "cpu.error"; Locale.US keeps the formatting independent
    // of the device locale.
    String id = String.format(Locale.US, MESSAGE_ID_PATTERN, monitorId, typeName);
    long timestamp = System.currentTimeMillis();
    channel.sendMessage(new Message.Event(id, event, timestamp));
  }

  public static void checkEventClass(Class<?> eventType) {
    boolean annotationPresent = eventType.isAnnotationPresent(Event.class);
    Object[] args = new Object[]{eventType, Event.class};
    if (!annotationPresent) {
      String template = "%s should be annotated by %s";
      StringBuilder builder = new StringBuilder(template.length() + 32);
      int argIndex = 0;
      int templateStart = 0;
      // substitute each "%s" placeholder with the next argument
      for (; argIndex < args.length; argIndex++) {
        int placeholderStart = template.indexOf("%s", templateStart);
        if (placeholderStart == -1) {
          break;
        }
        builder.append(template.substring(templateStart, placeholderStart));
        builder.append(args[argIndex]);
        templateStart = placeholderStart + 2;
      }
      builder.append(template.substring(templateStart));
      if (argIndex < args.length) {
        builder.append(" [");
        builder.append(args[argIndex]);
        for (int rest = argIndex + 1; rest < args.length; rest++) {
          builder.append(", ");
          builder.append(args[rest]);
        }
        builder.append(']');
      }
      throw new IllegalArgumentException(builder.toString());
    }
  }
}
