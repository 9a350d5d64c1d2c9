// Replacement for the STOMP client library (not served here): decides which subscription a
// received MESSAGE frame belongs to.
package stompfilter

import stompmessage.StompMessage
import stomptopic.TopicKey

interface MessageFilter {
    fun shouldHandle(topicKey: TopicKey?, msg: StompMessage?): Boolean
}
