// Replacement for the STOMP client library (not served here): the transport a StompClient talks
// through; raw frames in and out, and its lifecycle.
package stomp

import io.reactivex.Completable
import io.reactivex.Flowable

interface ConnectionProvider {
    /** Raw frames received; subscribing opens the connection. */
    fun messages(): Flowable<String>

    fun send(stompMessage: String): Completable

    fun lifecycle(): Flowable<LifecycleEvent>

    fun disconnect()
}
