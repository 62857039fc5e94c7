package com.cyrarix.sdk;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.Message;

public class MessageChannelAdapter implements MessageChannel {
  public final CoreController controller;

  public MessageChannelAdapter(CoreController controller) {
    this.controller = controller;
  }

  @Override
  public void sendMessage(Message data) {
    // Events are queued for batching. All other messages are sent to the socket immediately.
    CoreController.routeMessage(controller, data);
  }
}
