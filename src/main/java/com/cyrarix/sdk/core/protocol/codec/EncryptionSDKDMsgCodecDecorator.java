/*
 * Wraps another MessageCodec with encryption through a Cryptor. Incoming packets are accepted only
 * in the request category: system requests pass through unchanged and others are decrypted.
 * Outgoing responses are encrypted per id, system responses are left as they are, and every other
 * type goes through encryptOutgoingData. Encryption runs after the wrapped codec serializes, and
 * decryption runs before it deserializes.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.encryption.Cryptor;

import lombok.SneakyThrows;

/**
 * {@link MessageCodec} decorator that supports encryption
 *
 * @exclude
 */
public final class EncryptionSDKDMsgCodecDecorator implements MessageCodec {
  public final MessageCodec origin;
  public final Cryptor cryptor;

  public EncryptionSDKDMsgCodecDecorator(MessageCodec origin, Cryptor cryptor) {
    this.origin = origin;
    this.cryptor = cryptor;
  }

  @SneakyThrows
  @Override
  public Message deserialize(Packet packet) {
    // Integer division maps 20 and 21 to 2, while events (10) or responses (30) throw
    // ProtocolException.
    final int packetTypeCategory = packet.type / 10;
    if (packetTypeCategory != 2) {
      throw new ProtocolException("SDK-D does not support decryption");
    }

    // system requests are not encrypted
    if (packet.type == Message.TYPE_SYSTEM_REQUEST) {
      return origin.deserialize(packet);
    }

    final int sequenceId = packet.metaFields[0];
    final byte[] decryptedData = cryptor.decryptRequestPayload(sequenceId, packet.payload);
    final Packet decodedPacket = packet.withPayload(decryptedData);

    return origin.deserialize(decodedPacket);
  }

  @Override
  public Packet serialize(Message message) {
    final Packet outgoingPacket = origin.serialize(message);

    if (message.getType() == Message.TYPE_RESPONSE) {
      // For a Response, the first meta field is its channel id, and that value is what gets passed
      // as the id for encryption.
      final int sequenceId = message.getMetaFields()[0];
      final byte[] encryptData = cryptor.encryptResponsePayload(sequenceId, outgoingPacket.payload);

      return outgoingPacket.withPayload(encryptData);

      // system responses are not encrypted
    } else if (message.getType() == Message.TYPE_SYSTEM_RESPONSE) {
      return outgoingPacket;
    }

    final byte[] encryptPacketData = cryptor.encryptOutgoingData(outgoingPacket.payload);

    return outgoingPacket.withPayload(encryptPacketData);
  }
}
