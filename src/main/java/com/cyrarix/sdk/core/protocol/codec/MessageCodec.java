package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;

/**
 * Serialize and deserialize methods for SDK's packages
 *
 * @exclude
 */
public interface MessageCodec {
  /**
   * Decorators wrap another codec and undo their payload transform before delegating.
   */
  Message deserialize(Packet packet);

  Packet serialize(Message message);
}
