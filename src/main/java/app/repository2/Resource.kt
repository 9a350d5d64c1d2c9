package app.repository2

/**
 * Generic [Resource] class which represents the network state the app is in
 */
sealed class Resource<T>(open val data: T? = null, val message: String? = null) {
    class Success<T>(override val data: T) : Resource<T>(data)
    /**
     * Error may still carry data, so stale content can accompany the message.
     */
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)

    class Loading<T>(data: T? = null) : Resource<T>(data)
}
