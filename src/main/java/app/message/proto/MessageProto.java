/*
 * Defines a proto3 record with three fields (a zigzag sint32 color numbered 2, a UTF-8 string
 * message numbered 3 and an int64 time numbered 4) plus an enum of numbered message types, and
 * builds their descriptor when the class loads. Bytes go through PARSER into the parsing
 * constructor of MessageInfo, and writeTo and getSerializedSize encode the record back, skipping
 * every field that holds its default. New records are assembled in MessageInfo.Builder, where
 * mergeFrom copies non-default fields and buildPartial moves them into a fresh message. Field
 * numbers in the static descriptor, the parser's tags and the writer's calls have to agree.
 */
package app.message.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MessageProto {
  public static Descriptors.FileDescriptor descriptor;
  
  public static final Descriptors.Descriptor messageInfoDescriptor;
  
  public static final GeneratedMessageV3.FieldAccessorTable messageInfoFieldAccessorTable;
  
  static {
    // The descriptor, built from the fields and values this file reads and lists.
    EnumDescriptorProto.Builder messageType = EnumDescriptorProto.newBuilder().setName("MessageType");
    // UNRECOGNIZED is left out, so the descriptor's enum lists only the constants that carry a
    // real number, each under its own name and number.
    for (MessageType type : MessageType.VALUES)
      if (type != MessageType.UNRECOGNIZED)
        messageType.addValue(EnumValueDescriptorProto.newBuilder().setName(type.name()).setNumber(type.value));
    // The numbers 2, 3 and 4 set here are the same ones the parser decodes from its tags and that
    // writeTo and getSerializedSize pass to the output stream; changing one place means changing
    // all three.
    FileDescriptorProto fileProto = FileDescriptorProto.newBuilder().setName("MessageProto.proto").setSyntax("proto3")
        .addMessageType(DescriptorProto.newBuilder().setName("MessageInfo")
            .addField(FieldDescriptorProto.newBuilder().setName("color").setNumber(2).setType(FieldDescriptorProto.Type.TYPE_SINT32))
            .addField(FieldDescriptorProto.newBuilder().setName("message").setNumber(3).setType(FieldDescriptorProto.Type.TYPE_STRING))
            .addField(FieldDescriptorProto.newBuilder().setName("time").setNumber(4).setType(FieldDescriptorProto.Type.TYPE_INT64)))
        .addEnumType(messageType).build();
    Descriptors.FileDescriptor[] dependencies = new Descriptors.FileDescriptor[0];
    Descriptors.FileDescriptor fileDescriptor;
    try {
      // A validation failure becomes an IllegalArgumentException, and because this runs in a
      // static initializer the JVM reports it as an ExceptionInInitializerError on first use of
      // the class.
      fileDescriptor = Descriptors.FileDescriptor.buildFrom(fileProto, dependencies, true);
    } catch (Descriptors.DescriptorValidationException exception) {
      String message = "Invalid embedded descriptor for \"" + fileProto.getName() + "\".";
      throw new IllegalArgumentException(message, exception);
    }
    descriptor = fileDescriptor;
    // Index 0 is MessageInfo, the only message type added to the file proto above.
    messageInfoDescriptor = fileDescriptor.getMessageTypes().get(0);
    // These names pair by position with the descriptor's fields color, message and time, and the
    // accessor table uses them to resolve reflective access.
    String[] messageInfoFieldNames = { "Color", "Message", "Time" };
    messageInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageInfoDescriptor, messageInfoFieldNames);
  }
  
  public static final class MessageInfo extends GeneratedMessageV3 implements MessageProto.MessageInfoOrBuilder {
    /**
     * Holds every field at its default; toBuilder and Builder.mergeFrom compare against it by
     * identity to skip work.
     */
    public static final MessageInfo DEFAULT_INSTANCE = new MessageInfo();
    
    public static final Parser<MessageInfo> PARSER = new AbstractParser<MessageInfo>() {
        @Override
        public MessageInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
          // The accessor argument is only a tag selecting this constructor, so null is passed; the
          // registry must be non-null or the constructor throws.
          return new MessageInfo(input, registry, null);
        }
      };
    
    /**
     * Tri-state cache: -1 means not yet computed, 1 means initialized, 0 means not initialized.
     */
    public byte memoizedIsInitialized = -1;
    
    public int color_;
    
    /**
     * Holds either a String or a ByteString; getMessage swaps a ByteString for its decoded String
     * on first read.
     */
    public volatile Object message_;
    
    public long time_;
    
    /**
     * Field values are not copied here; buildPartial assigns them right after this constructor
     * returns.
     */
    public MessageInfo(GeneratedMessageV3.Builder<?> builder, Accessor accessor) {
      super(builder);
    }
    
    public static MessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    
    public static Builder newBuilder() {
      // Because toBuilder special-cases the default instance, this returns an empty Builder with
      // no merge.
      return DEFAULT_INSTANCE.toBuilder();
    }
    
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MessageProto.messageInfoFieldAccessorTable;
      // The table's accessors are resolved on the first call and reused afterwards.
      table.ensureFieldAccessorsInitialized(MessageInfo.class, Builder.class);
      return table;
    }
    
    @Override
    public Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
    
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }
    
    @Override
    public boolean equals(Object obj) {
      // Non-MessageInfo arguments fall back to the superclass comparison; message text is compared
      // through getMessage, so a String and an equal UTF-8 ByteString count as the same value.
      if (obj == this)
        return true; 
      if (!(obj instanceof MessageInfo))
        return super.equals(obj); 
      MessageInfo other = (MessageInfo)obj;
      return this.color_ == other.color_ && 
        getMessage().equals(other.getMessage()) && 
        this.time_ == other.time_ && 
        unknownFields.equals(other.unknownFields);
    }
    
    @Override
    public Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    
    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(null);
    }
    
    @Override
    public int hashCode() {
      // Zero doubles as "not computed", so the first call stores the result and later calls return
      // it directly.
      int hash = this.memoizedHashCode;
      if (hash != 0)
        return hash; 
      // Each field contributes as 37 times the running hash plus its field number, then times 53
      // plus its value, starting from 779 plus the descriptor's hash; for color 5 that step adds 5
      // after the multiplication by 53.
      hash = ((((MessageProto.messageInfoDescriptor.hashCode() + 779) * 37 + 2) * 53 + this.color_) * 37 + 3) * 53;
      hash = ((getMessage().hashCode() + hash) * 37 + 4) * 53;
      hash = (Internal.hashLong(this.time_) + hash) * 29;
      this.memoizedHashCode = unknownFields.hashCode() + hash;
      return this.memoizedHashCode;
    }
    
    @Override
    public Parser<MessageInfo> getParserForType() {
      return PARSER;
    }
    
    @Override
    public final boolean isInitialized() {
      // Nothing in this class stores 0, so with no required fields the first call caches 1 and
      // returns true.
      byte b = this.memoizedIsInitialized;
      if (b == 1)
        return true; 
      if (b == 0)
        return false; 
      this.memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Decoding happens at most once per ByteString, since the String result replaces the stored
     * object.
     */
    public String getMessage() {
      Object object = this.message_;
      if (object instanceof String)
        return (String)object; 
      String text = ((ByteString)object).toStringUtf8();
      this.message_ = text;
      return text;
    }
    
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Proto3 omits defaults: a color of 0, an empty message or a time of 0 produce no bytes, so
      // a default instance serializes to just its unknown fields.
      if (this.color_ != 0)
        output.writeSInt32(2, this.color_);
      // writeString accepts message_ in either its String or ByteString form.
      if (!getMessage().isEmpty())
        GeneratedMessageV3.writeString(output, 3, this.message_);
      if (this.time_ != 0L)
        output.writeInt64(4, this.time_);
      unknownFields.writeTo(output);
    }
    
    @Override
    public int getSerializedSize() {
      // Each size term mirrors a write in writeTo under the same condition; the two methods must
      // stay in step or framed output breaks.
      int size = 0;
      if (this.color_ != 0)
        size += CodedOutputStream.computeSInt32Size(2, this.color_);
      if (!getMessage().isEmpty())
        size += GeneratedMessageV3.computeStringSize(3, this.message_);
      if (this.time_ != 0L)
        size += CodedOutputStream.computeInt64Size(4, this.time_);
      return size + unknownFields.getSerializedSize();
    }
    
    @Override
    public Builder toBuilder() {
      Builder builder;
      // Both branches create an empty builder; only a non-default instance is merged in.
      if (this == DEFAULT_INSTANCE) {
        builder = new Builder(null);
      } else {
        builder = new Builder(null);
        builder.mergeFrom(this);
      } 
      return builder;
    }
    
    public MessageInfo() {
      this.color_ = 0;
      this.message_ = "";
      this.time_ = 0L;
    }
    
    public MessageInfo(CodedInputStream input, ExtensionRegistryLite registry, Accessor accessor) throws InvalidProtocolBufferException {
      this();
      int done = 0;
      // Throwing null raises a NullPointerException, so a null registry fails before any bytes are
      // read.
      if (registry == null)
        throw null; 
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      while (done == 0) {
        try {
          try {
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            if (tag != 0) {
              // 16 is field 2 shifted left by three with varint wire type 0.
              if (tag == 16) {
                // zigzag-encoded sint32
                int raw = input.readRawVarint32();
                // Zigzag decode: raw 3 gives -(1) ^ 1 = -2, raw 4 gives 0 ^ 2 = 2, so small
                // magnitudes of either sign stay short on the wire.
                this.color_ = -(raw & 1) ^ raw >>> 1;
                continue;
              } 
              // 26 is field 3 with length-delimited wire type 2; bytes that are not valid UTF-8
              // throw here.
              if (tag == 26) {
                this.message_ = input.readStringRequireUtf8();
                continue;
              } 
              // 32 is field 4 with varint wire type 0.
              if (tag == 32) {
                this.time_ = input.readInt64();
                continue;
              } 
              // Any other tag is kept in the unknown field set; a false result, as at an end-group
              // tag, stops parsing.
              if (parseUnknownField(input, unknownFields, registry, tag))
                continue; 
            } 
            done = 1;
          } catch (InvalidProtocolBufferException exception) {
            // The partly filled message rides along on the exception so callers can merge what was
            // read.
            exception.setUnfinishedMessage(this);
            throw exception;
          } catch (IOException ioException) {
            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(ioException);
            exception.setUnfinishedMessage(this);
            throw exception;
          } 
        } catch (Throwable throwable) {
          // Unknown fields gathered so far are attached even when parsing fails, so the unfinished
          // message still carries them.
          this.unknownFields = unknownFields.build();
          throw throwable;
        } 
      } 
      this.unknownFields = unknownFields.build();
    }
    
    public static boolean alwaysUseFieldBuilders() {
      return false;
    }
    
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageProto.MessageInfoOrBuilder {
      /**
       * Builder state mirrors the message fields and starts at the proto3 defaults.
       */
      public int color_;
      
      public long time_;
      
      public Object message_ = "";
      
      public Builder() {
        super(null);
        MessageProto.MessageInfo.alwaysUseFieldBuilders();
      }
      
      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }
      
      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }
      
      @Override
      public Message getDefaultInstanceForType() {
        return MessageProto.MessageInfo.DEFAULT_INSTANCE;
      }
      
      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return MessageProto.messageInfoDescriptor;
      }
      
      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = MessageProto.messageInfoFieldAccessorTable;
        table.ensureFieldAccessorsInitialized(MessageProto.MessageInfo.class, Builder.class);
        return table;
      }
      
      @Override
      public Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }
      
      /**
       * The string is stored as given and the change is reported through onChanged.
       */
      public Builder setMessage(String message) {
        this.message_ = message;
        onChanged();
        return this;
      }
      
      @Override
      public MessageProto.MessageInfo buildPartial() {
        // message_ is handed over as the same object, String or ByteString, without conversion.
        MessageProto.MessageInfo messageInfo = new MessageProto.MessageInfo(this, null);
        messageInfo.color_ = this.color_;
        messageInfo.message_ = this.message_;
        messageInfo.time_ = this.time_;
        onBuilt();
        return messageInfo;
      }
      
      public Builder(Accessor accessor) {
        super(null);
        MessageProto.MessageInfo.alwaysUseFieldBuilders();
      }
      
      @Override
      public Builder clone() {
        return (Builder)super.clone();
      }
      
      @Override
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
      
      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        MessageProto.MessageInfo unfinished = null;
        MessageProto.MessageInfo parsed;
        try {
          try {
            // On a parse error the partial message is merged before rethrowing, so fields read
            // before the failure still reach this builder.
            parsed = MessageProto.MessageInfo.PARSER.parsePartialFrom(input, registry);
          } catch (InvalidProtocolBufferException exception) {
            unfinished = (MessageProto.MessageInfo)exception.getUnfinishedMessage();
            // unwrapIOException gives back an underlying IOException when there is one, otherwise
            // the parse exception itself.
            throw exception.unwrapIOException();
          } 
        } catch (Throwable throwable) {
          if (unfinished != null)
            mergeFrom(unfinished); 
          throw throwable;
        } 
        if (parsed != null)
          mergeFrom(parsed); 
        return this;
      }
      
      @Override
      public MessageProto.MessageInfo build() {
        // A freshly built message starts with memoizedIsInitialized at -1, and its check caches
        // and returns true.
        MessageProto.MessageInfo messageInfo = buildPartial();
        if (!messageInfo.isInitialized())
          throw AbstractMessage.Builder.newUninitializedMessageException(messageInfo); 
        return messageInfo;
      }
      
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof MessageProto.MessageInfo) {
          mergeFrom((MessageProto.MessageInfo)other);
        } else {
          super.mergeFrom(other);
        } 
        return this;
      }

      /**
       * Only non-default values overwrite: with this color at 5 and the other's color at 0, color
       * stays 5; an empty message never clears an existing one.
       */
      public Builder mergeFrom(MessageProto.MessageInfo other) {
        if (other == MessageProto.MessageInfo.DEFAULT_INSTANCE)
          return this; 
        int color = other.color_;
        if (color != 0) {
          this.color_ = color;
          onChanged();
        } 
        if (!other.getMessage().isEmpty()) {
          this.message_ = other.message_;
          onChanged();
        } 
        long time = other.time_;
        if (time != 0L) {
          this.time_ = time;
          onChanged();
        } 
        // Unknown fields are merged rather than replaced, and onChanged is called whatever was
        // copied.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }
      
      @Override
      public final boolean isInitialized() {
        return true;
      }
    }
  }
  
  public interface MessageInfoOrBuilder extends MessageOrBuilder {}
  
  /**
   * Each constant carries its wire number in value; UNRECOGNIZED uses -1 and has no number of its
   * own.
   */
  public enum MessageType implements Internal.EnumLite {
    NO_TYPE(0),
    TEXT_MESSAGE(1),
    CHANNEL_MESSAGE(2),
    UDB_PUSH_KEY(10),
    UDB_PUSH_KEY_RESPONSE(11),
    UDB_GET_KEY(12),
    UDB_GET_KEY_RESPONSE(13),
    UDB_REGISTER(14),
    UDB_REGISTER_RESPONSE(15),
    UDB_SEARCH(16),
    UDB_SEARCH_RESPONSE(17),
    PAYMENT_TRANSACTION(20),
    PAYMENT_RESPONSE(21),
    PAYMENT_INVOICE(22),
    PAYMENT_RECEIPT(23),
    PAYMENT_INVOICE_UI(9000),
    PAYMENT_RECEIPT_UI(9001),
    FRIEND_REQUEST_MSG(45),
    UNRECOGNIZED(-1);
    
    /**
     * These compile-time constants repeat the numbers given to the matching constants above and
     * must stay equal to them.
     */
    public static final int CHANNEL_MESSAGE_VALUE = 2;
    
    public static final int NO_TYPE_VALUE = 0;
    
    public static final int PAYMENT_INVOICE_UI_VALUE = 9000;
    
    public static final int PAYMENT_INVOICE_VALUE = 22;
    
    public static final int PAYMENT_RECEIPT_UI_VALUE = 9001;
    
    public static final int PAYMENT_RECEIPT_VALUE = 23;
    
    public static final int PAYMENT_RESPONSE_VALUE = 21;
    
    public static final int PAYMENT_TRANSACTION_VALUE = 20;
    
    public static final int TEXT_MESSAGE_VALUE = 1;
    
    public static final int UDB_GET_KEY_RESPONSE_VALUE = 13;
    
    public static final int UDB_GET_KEY_VALUE = 12;
    
    public static final int UDB_PUSH_KEY_RESPONSE_VALUE = 11;
    
    public static final int UDB_PUSH_KEY_VALUE = 10;
    
    public static final int UDB_REGISTER_RESPONSE_VALUE = 15;
    
    public static final int UDB_REGISTER_VALUE = 14;
    
    public static final int UDB_SEARCH_RESPONSE_VALUE = 17;
    
    public static final int UDB_SEARCH_VALUE = 16;
    
    /**
     * Lookups go through forNumber, so unknown numbers map to null.
     */
    public static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
        @Override
        public MessageType findValueByNumber(int number) {
          return MessageType.forNumber(number);
        }
      };
    
    public static final MessageType[] VALUES = values();
    
    public final int value;
    
    MessageType(int value) {
      this.value = value;
    }
    
    /**
     * Linear scan over VALUES: 9000 gives PAYMENT_INVOICE_UI, while 3 or -1 gives null because no
     * listed constant matches and UNRECOGNIZED is skipped.
     */
    public static MessageType forNumber(int value) {
      for (MessageType type : VALUES) {
        if (type != UNRECOGNIZED && type.value == value)
          return type; 
      } 
      return null;
    }
    
    @Override
    public final int getNumber() {
      // UNRECOGNIZED throws instead of returning -1, so its value can't be written to the wire
      // through this method.
      if (this == UNRECOGNIZED)
        throw new IllegalArgumentException("Can't get the number of an unknown enum value."); 
      return this.value;
    }
  }
}
