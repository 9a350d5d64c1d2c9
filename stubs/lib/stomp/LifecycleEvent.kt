// Replacement for the STOMP client library (not served here): a state change of the socket.
package stomp

class LifecycleEvent(val type: Type, val exception: Exception? = null) {
    enum class Type { OPENED, CLOSED, ERROR }
}
