package app.data.types

/**
 * This class defines the possible statuses for messages.
 */
enum class MessageStatus {
    /**
     * RECEIVED marks incoming messages when the listener saves them.
     */
    PENDING,
    ERROR_SENDING,
    TRYING_AGAIN,
    NEW_FRIEND,
    SENT,
    RECEIVED
}
