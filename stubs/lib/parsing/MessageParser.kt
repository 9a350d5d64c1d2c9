// Replacement for the STOMP client library (not served here): parses a raw frame.
package parsing

import io.reactivex.functions.Function
import stompmessage.StompMessage

object MessageParser : Function<String, StompMessage> {
    val INSTANCE: MessageParser get() = this

    override fun apply(text: String) = StompMessage.from(text)
}
