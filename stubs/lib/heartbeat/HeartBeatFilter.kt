// Replacement for the STOMP client library (not served here): drops heart-beats from the frames.
package heartbeat

import io.reactivex.functions.Predicate
import stomp.HeartBeatTask
import stompmessage.StompMessage

class HeartBeatFilter(private val task: HeartBeatTask) : Predicate<StompMessage> {
    override fun test(message: StompMessage) = task.consumeHeartBeat(message)
}
