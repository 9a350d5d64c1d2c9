// Replacement for the STOMP client library (not served here): the client's heart-beat setting,
// announced in CONNECT, and the recognition of received heart-beats.
package stomp

import stompmessage.StompMessage

class HeartBeatTask {
    var heartbeatInterval: Int = 0

    /** False for a heart-beat (an empty frame), which is consumed here. */
    fun consumeHeartBeat(message: StompMessage): Boolean = message.command.isNotEmpty()
}
