package app.chat.model

/**
 * The line under a sent message: sending, not delivered, or a text such as the delivery time.
 */
sealed class DeliveryState {
    object Sending : DeliveryState()

    object NotDelivered : DeliveryState()

    open class Text(val text: CharSequence) : DeliveryState()

    /** Queued locally, not yet handed to the server. */
    object Pending : Text("")

    /** Accepted by the server. */
    object Sent : Text("")

    /** Delivered at the given (rendered) time. */
    class Delivered(time: CharSequence) : Text(time)
}
