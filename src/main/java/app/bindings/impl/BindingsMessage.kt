/*
 * Wraps one message's fields for the bindings Message interface. The stored type, payload and
 * timestamps are returned as given, and the Base64 sender and recipient strings are decoded into
 * raw bytes on every call.
 */
package app.bindings.impl

import timber.log.Timber
import android.util.Base64
import bindings.Message

/**
 * Implementation of Bindings Message interface
 */
class BindingsMessage(
    private val userId: String,
    private val recipient: String,
    private val message: ByteArray,
    private val messageType: Int,
    private val timestamp: Long
) : Message {
    override fun getMessageType(): Int {
        return messageType
    }

    override fun getPayload(): ByteArray? {
        Timber.d("getPayload $message")
        return message
    }

    override fun getRecipient(): ByteArray {
        return Base64.decode(recipient, Base64.DEFAULT)
    }

    override fun getSender(): ByteArray {
        Timber.d("getSender $userId")
        return Base64.decode(userId, Base64.DEFAULT)
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    /**
     * Converts milliseconds to nanoseconds by multiplying by one million; for example, 1500 gives
     * 1500000000.
     */
    override fun getTimestampNano(): Long {
        // The timestamp is in milliseconds.
        return timestamp * 1000000
    }
}
