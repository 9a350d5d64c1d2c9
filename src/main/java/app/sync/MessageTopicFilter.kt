/*
 * Decides whether a STOMP message belongs to a subscribed topic. The message's destination header
 * must equal the topic's destination. For the listed fixed topics that match is enough, while
 * other topics also need the selector id inside the raw JSON payload.
 */
package app.sync

import stompfilter.MessageFilter
import stompmessage.StompMessage
import stomptopic.TopicKey

class MessageTopicFilter : MessageFilter {
    override fun shouldHandle(
        topicKey: TopicKey?,
        msg: StompMessage?
    ): Boolean {
        if (msg == null || topicKey == null) {
            return false
        }

        val supportedTopics = listOf(
            "/user/topic/messaging",
            "/user/topic/notification",
            "/user/topic/updated",
            "/user/topic/timeline.item.created",
            "/user/topic/timeline.item.shared",
            "/topic/comment",
        )
        if (supportedTopics.contains(topicKey.destination)) {
            return topicKey.destination == msg.getHeader("destination")
        }

        // Takes the text between the first two single quotes, so a selector of id = 'abc' gives
        // abc; a missing selector header throws IllegalStateException.
        val selector = topicKey.headerList.firstOrNull { it.key == "selector" }?.value
            ?.substringAfter('\'')
            ?.substringBefore('\'')
            ?: error("Required value was null.")

        // All three matches are plain substring checks on the payload text.
        val partialMessageContent = "\"content\":{\"id\":\"$selector\""
        val partialMessageId = "\"target\":{\"id\":\"$selector\""
        val partialParentId = "\"content\":\"$selector\""

        return if (topicKey.destination == msg.getHeader("destination")) {
            msg.payload.contains(partialMessageContent) ||
                    msg.payload.contains(partialMessageId) ||
                    msg.payload.contains(partialParentId)
        } else {
            false
        }
    }
}
