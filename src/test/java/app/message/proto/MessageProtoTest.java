/*
 * Checks that the message payload survives a protobuf round trip with a non-ASCII string, that an
 * empty byte array parses to a message whose text is the field's default, and that a payload cut
 * short fails to parse.
 */
package app.message.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import java.util.Arrays;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageProtoTest {
    @Test
    public void textPayloadRoundTripsThroughBytes() throws Exception {
        byte[] bytes = MessageProto.MessageInfo.newBuilder().setMessage("héllo").build().toByteArray();
        assertEquals("héllo", MessageProto.MessageInfo.parseFrom(bytes).getMessage());
        assertEquals("", MessageProto.MessageInfo.parseFrom(new byte[0]).getMessage());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedPayloadIsRejected() throws Exception {
        byte[] bytes = MessageProto.MessageInfo.newBuilder().setMessage("hello").build().toByteArray();
        // Dropping the last encoded byte leaves the length-prefixed string field shorter than its
        // declared length, so parseFrom throws instead of returning a partial message.
        MessageProto.MessageInfo.parseFrom(Arrays.copyOf(bytes, bytes.length - 1));
    }
}
