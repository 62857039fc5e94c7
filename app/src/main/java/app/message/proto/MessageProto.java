package app.message.proto;

import com.google.protobuf.Internal;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import u.f.d.e0;
import u.f.d.f0;
import u.f.d.h0;
import u.f.d.k;
import u.f.d.m0;
import u.f.d.n0;
import u.f.d.q;
import u.f.d.v_2;
import u.f.d.x_2;
import u.f.d.y0;

public final class MessageProto {
  public static k.h descriptor;
  
  public static final k.b messageInfoDescriptor;
  
  public static final v_2.f messageInfoFieldAccessorTable;
  
  public static final k.b secondMessageDescriptor;
  
  public static final k.b thirdMessageDescriptor;
  
  public static final k.b fourthMessageDescriptor;
  
  static {
    String[] descriptorData = { "" };
    k.h[] dependencies = new k.h[0];
    byte[] descriptorBytes = k.h.a(descriptorData);
    u.f.d.j.r_2 fileProto;
    try {
      fileProto = u.f.d.j.r_2.a(descriptorBytes);
    } catch (x_2 exception) {
      throw new IllegalArgumentException("Failed to parse protocol buffer descriptor for generated code.", exception);
    }
    k.h fileDescriptor;
    try {
      fileDescriptor = k.h.a(fileProto, dependencies, true);
    } catch (k.d exception) {
      String message = "Invalid embedded descriptor for \"" + fileProto.o() + "\".";
      throw new IllegalArgumentException(message, exception);
    }
    descriptor = fileDescriptor;
    messageInfoDescriptor = (k.b)fileDescriptor.n().get(0);
    String[] messageInfoFieldNames = { "Color", "Message", "Time" };
    messageInfoFieldAccessorTable = new v_2.f(messageInfoDescriptor, messageInfoFieldNames);
    secondMessageDescriptor = (k.b)descriptor.n().get(1);
    v_2.f.a[] secondFieldAccessors = new v_2.f.a[secondMessageDescriptor.o().size()];
    v_2.f.c[] secondOneofAccessors = new v_2.f.c[Collections.unmodifiableList(Arrays.asList(secondMessageDescriptor.h)).size()];
    thirdMessageDescriptor = (k.b)descriptor.n().get(2);
    v_2.f.a[] thirdFieldAccessors = new v_2.f.a[thirdMessageDescriptor.o().size()];
    v_2.f.c[] thirdOneofAccessors = new v_2.f.c[Collections.unmodifiableList(Arrays.asList(thirdMessageDescriptor.h)).size()];
    fourthMessageDescriptor = (k.b)descriptor.n().get(3);
    v_2.f.a[] fourthFieldAccessors = new v_2.f.a[fourthMessageDescriptor.o().size()];
    v_2.f.c[] fourthOneofAccessors = new v_2.f.c[Collections.unmodifiableList(Arrays.asList(fourthMessageDescriptor.h)).size()];
  }
  
  public static final class MessageInfo extends v_2 implements MessageProto.MessageInfoOrBuilder {
    public static final MessageInfo DEFAULT_INSTANCE = new MessageInfo();
    
    public static final m0<MessageInfo> PARSER = new u.f.d.c() {
        @Override
        public Object a(u.f.d.h input, q registry) throws x_2 {
          return new MessageInfo(input, registry, null);
        }
      };
    
    public byte memoizedIsInitialized = -1;
    
    public int color_;
    
    public volatile Object message_;
    
    public long time_;
    
    public MessageInfo(v_2.a builder, Accessor accessor) {
      super(builder);
    }
    
    @Override
    public v_2.f b() {
      v_2.f table = MessageProto.messageInfoFieldAccessorTable;
      table.a(MessageInfo.class, Builder.class);
      return table;
    }
    
    @Override
    public e0 c() {
      return DEFAULT_INSTANCE;
    }
    
    @Override
    public final y0 e() {
      return f_3;
    }
    
    @Override
    public boolean equals(Object obj) {
      if (obj == this)
        return true; 
      if (!(obj instanceof MessageInfo))
        return super.equals(obj); 
      MessageInfo other = (MessageInfo)obj;
      return this.color_ == other.color_ && 
        getMessage().equals(other.getMessage()) && 
        this.time_ == other.time_ && 
        f_3.equals(other.f_3);
    }
    
    @Override
    public e0.a f() {
      return DEFAULT_INSTANCE.d();
    }
    
    @Override
    public int hashCode() {
      int hash = this.e_3;
      if (hash != 0)
        return hash; 
      hash = ((((MessageProto.messageInfoDescriptor.hashCode() + 779) * 37 + 2) * 53 + this.color_) * 37 + 3) * 53;
      hash = ((getMessage().hashCode() + hash) * 37 + 4) * 53;
      hash = (Internal.hashLong(this.time_) + hash) * 29;
      this.e_3 = f_3.hashCode() + hash;
      return this.e_3;
    }
    
    @Override
    public m0<MessageInfo> j() {
      return PARSER;
    }
    
    @Override
    public final boolean k() {
      byte b = this.memoizedIsInitialized;
      if (b == 1)
        return true; 
      if (b == 0)
        return false; 
      this.memoizedIsInitialized = 1;
      return true;
    }
    
    public String getMessage() {
      Object object = this.message_;
      if (object instanceof String)
        return (String)object; 
      String text = ((u.f.d.g_2)object).e();
      this.message_ = text;
      return text;
    }
    
    @Override
    public Builder d() {
      Builder builder;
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
    
    public MessageInfo(u.f.d.h input, q registry, Accessor accessor) throws x_2 {
      this();
      int done = 0;
      if (registry == null)
        throw null; 
      y0.b unknownFields = y0.b();
      while (done == 0) {
        try {
          try {
            int tag = input.f();
            if (tag != 0) {
              if (tag == 16) {
                // zigzag-encoded sint32
                int raw = ((u.f.d.h.b)input).d();
                this.color_ = -(raw & 1) ^ raw >>> 1;
                continue;
              } 
              if (tag == 26) {
                this.message_ = input.e();
                continue;
              } 
              if (tag == 32) {
                this.time_ = ((u.f.d.h.b)input).j();
                continue;
              } 
              if (a(input, unknownFields, registry, tag))
                continue; 
            } 
            done = 1;
          } catch (x_2 exception) {
            exception.e = this;
            throw exception;
          } catch (IOException ioException) {
            x_2 exception = new x_2(ioException);
            exception.e = this;
            throw exception;
          } 
        } catch (Throwable throwable) {
          f_3 = unknownFields.a();
          throw throwable;
        } 
      } 
      f_3 = unknownFields.a();
    }
    
    public static boolean alwaysUseFieldBuilders() {
      return false;
    }
    
    public static final class Builder extends v_2.a implements MessageProto.MessageInfoOrBuilder {
      public int color_;
      
      public long time_;
      
      public Object message_ = "";
      
      public Builder() {
        super(null);
        MessageProto.MessageInfo.alwaysUseFieldBuilders();
      }
      
      @Override
      public v_2.a a(k.g_2 field, Object value) {
        v_2.f.a(m(), field).b(this, value);
        return this;
      }
      
      @Override
      public v_2.a b(k.g_2 field, Object value) {
        v_2.f.a(m(), field).a(this, value);
        return this;
      }
      
      @Override
      public e0 c() {
        return MessageProto.MessageInfo.DEFAULT_INSTANCE;
      }
      
      @Override
      public k.b h() {
        return MessageProto.messageInfoDescriptor;
      }
      
      @Override
      public v_2.f m() {
        v_2.f table = MessageProto.messageInfoFieldAccessorTable;
        table.a(MessageProto.MessageInfo.class, Builder.class);
        return table;
      }
      
      @Override
      public v_2.a a(y0 unknownFields) {
        this.g_4 = unknownFields;
        o();
        return this;
      }
      
      @Override
      public MessageProto.MessageInfo g() {
        MessageProto.MessageInfo messageInfo = new MessageProto.MessageInfo(this, null);
        messageInfo.color_ = this.color_;
        messageInfo.message_ = this.message_;
        messageInfo.time_ = this.time_;
        n();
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
      
      public final Builder b(y0 unknownFields) {
        return (Builder)super.b(unknownFields);
      }
      
      public Builder mergeFromStream(u.f.d.h input, q registry) throws IOException {
        MessageProto.MessageInfo unfinished = null;
        MessageProto.MessageInfo parsed;
        try {
          try {
            parsed = MessageProto.MessageInfo.PARSER.a(input, registry);
          } catch (x_2 exception) {
            unfinished = (MessageProto.MessageInfo)exception.e;
            throw exception.a();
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
      public u.f.d.a.a_2 a_5(u.f.d.h input, q registry) throws IOException {
        mergeFromStream(input, registry);
        return this;
      }
      
      @Override
      public f0.a a(u.f.d.h input, q registry) throws IOException {
        mergeFromStream(input, registry);
        return this;
      }
      
      @Override
      public e0 a() {
        MessageProto.MessageInfo messageInfo = g();
        if (!messageInfo.k())
          throw u.f.d.a.a_2.b(messageInfo); 
        return messageInfo;
      }
      
      @Override
      public u.f.d.a.a_2 a(e0 other) {
        if (other instanceof MessageProto.MessageInfo) {
          mergeFrom((MessageProto.MessageInfo)other);
        } else {
          super.a(other);
        } 
        return this;
      }

      public Builder mergeFrom(MessageProto.MessageInfo other) {
        if (other == MessageProto.MessageInfo.DEFAULT_INSTANCE)
          return this; 
        int color = other.color_;
        if (color != 0) {
          this.color_ = color;
          o();
        } 
        if (!other.getMessage().isEmpty()) {
          this.message_ = other.message_;
          o();
        } 
        long time = other.time_;
        if (time != 0L) {
          this.time_ = time;
          o();
        } 
        b(other.f_3);
        o();
        return this;
      }
      
      @Override
      public final boolean k() {
        return true;
      }
    }
  }
  
  public interface MessageInfoOrBuilder extends h0 {}
  
  public enum MessageType implements n0 {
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
    
    public static final Internal.b<MessageType> internalValueMap = new Internal.b<MessageType>() {};
    
    public static final MessageType[] VALUES = values();
    
    public final int value;
    
    MessageType(int value) {
      this.value = value;
    }
    
    @Override
    public final int a() {
      if (this == UNRECOGNIZED)
        throw new IllegalArgumentException("Can't get the number of an unknown enum value."); 
      return this.value;
    }
  }
}
