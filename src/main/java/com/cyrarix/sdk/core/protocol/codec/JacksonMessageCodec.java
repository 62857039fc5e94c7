/*
 * Converts messages to MessagePack-encoded bodies with Jackson and back. serialize writes only the
 * message payload and copies the type and meta fields into an uncompressed Packet. deserialize
 * accepts request-category packets only, reads the id to look up the payload class in the
 * RequestRegistry, and rebuilds a Message.Request. I/O and processing failures are rethrown as
 * ProtocolException.
 */
package com.cyrarix.sdk.core.protocol.codec;

import android.annotation.SuppressLint;

import org.msgpack.jackson.dataformat.MessagePackFactory;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.IdDataPayload;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.SneakyThrows;

/**
 * Implement serialize and deserialize functions for SDK's packages
 *
 * @exclude
 */
public class JacksonMessageCodec implements MessageCodec {
  public final ObjectMapper objectMapper;
  public final RequestRegistry requestRegistry;

  public JacksonMessageCodec(RequestRegistry requestRegistry) {
    this(createObjectMapper(), requestRegistry);
  }

  public JacksonMessageCodec(ObjectMapper objectMapper, RequestRegistry requestRegistry) {
    this.objectMapper = objectMapper;
    this.requestRegistry = requestRegistry;
  }

  /**
   * Jackson over the MessagePack factory produces binary MessagePack instead of JSON text. Enums
   * go through toString in both directions, beans with no properties still serialize, unknown
   * incoming properties are ignored, and dates use DateSerializer.
   */
  private static ObjectMapper createObjectMapper() {
    ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory())
        .configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true)
        .configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    SimpleModule module = new SimpleModule();
    module.addSerializer(new DateSerializer());

    return objectMapper.registerModule(module);
  }

  @SneakyThrows
  @Override
  public Message deserialize(Packet packet) {
    int messageType = packet.type;
    if (messageType / 10 != 2) {
      throw new ProtocolException("Unsupported packet type:" + messageType);
    }

    // The first meta field is taken as the channel id, so a request packet needs at least one meta
    // field.
    int channelId = packet.metaFields[0];

    try {
      // The expected body shape is {"id": <request name>, "payload": {"id": <int>, "data":
      // {...}}}; data is converted to the class registered for that name.
      JsonNode jsonNode = objectMapper.readTree(packet.payload);

      // text node is not in quotes
      String id = jsonNode.get("id").textValue();
      int requestId = jsonNode.get("payload").get("id").asInt();

      JsonNode dataNode = jsonNode.get("payload").get("data");
      Class<?> requestPayloadClass = requestRegistry.getRequestClass(id);

      Object data = objectMapper.treeToValue(dataNode, requestPayloadClass);
      return new Message.Request(id, messageType, channelId, new IdDataPayload<>(requestId, data));
    } catch (IOException e) {
      throw new ProtocolException(e);
    }
  }

  @SneakyThrows
  @Override
  public Packet serialize(Message message) {
    try {
      byte[] payload = objectMapper.writeValueAsBytes(message.getPayload());
      // realSize is the uncompressed body length and compression is none, which leaves compression
      // to CompressMsgCodecDecorator.
      return new Packet(message.getType(), payload.length, CompressMsgCodecDecorator.COMPRESSION_TYPE_NONE, payload, message.getMetaFields());
    } catch (JsonProcessingException e) {
      CyrarixLogger.d(e);
      throw new ProtocolException(e);
    }
  }

  /**
   * Writes dates as strings in a fixed pattern with fractional seconds and zone offset, using the
   * default time zone the SimpleDateFormat was created with.
   */
  public static final class DateSerializer extends JsonSerializer<Date> {
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS ZZZ");

    private DateSerializer() {}

    @Override
    public Class<Date> handledType() {
      return Date.class;
    }

    @SneakyThrows
    @Override
    public void serialize(Date value, JsonGenerator generator, SerializerProvider provider) {
      generator.writeString(formatter.format(value));
    }
  }
}
