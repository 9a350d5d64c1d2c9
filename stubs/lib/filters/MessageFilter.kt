// Replacement for the STOMP client library (not served here): lets only the CONNECTED frame through.
package filters

import io.reactivex.functions.Predicate
import stompmessage.StompMessage

object MessageFilter : Predicate<StompMessage> {
    val INSTANCE: MessageFilter get() = this

    override fun test(message: StompMessage) = message.command == "CONNECTED"
}
