// Stand-in for the backend's chat area (test and launcher use only): message channels and their
// messages in memory; a message sent is stored, listed and pushed to the members' STOMP
// subscriptions of /user/topic/messaging.
package backend

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class StubChannel(val id: String, val memberIds: List<String>, val name: String?) {
    val messages = CopyOnWriteArrayList<Map<String, Any?>>()
}

val StubBackend.channels: MutableList<StubChannel> get() = channelStore.getOrPut(this) { CopyOnWriteArrayList() }
private val channelStore = java.util.WeakHashMap<StubBackend, MutableList<StubChannel>>()

internal fun StubBackend.channelJson(c: StubChannel): Map<String, Any?> = mapOf(
    "id" to c.id, "name" to c.name, "type" to if (c.memberIds.size > 2) "GROUP" else "SINGLE",
    "members" to c.memberIds.mapNotNull { user(it) }.map { mapOf("id" to it.id, "displayName" to it.displayName) },
    "lastMessage" to c.messages.lastOrNull())

/** Stores a message from [authorId] in [channel] and pushes it to every member's socket. */
fun StubBackend.postMessage(channel: StubChannel, authorId: String, text: String): Map<String, Any?> {
    val message = mapOf("id" to UUID.randomUUID().toString(), "channelId" to channel.id, "authorId" to authorId,
        "text" to text, "created" to System.currentTimeMillis(), "updatedId" to (channel.messages.size + 1).toLong())
    channel.messages += message
    val event = moshi.adapter(Any::class.java).toJson(mapOf("event" to "messageCreated", "content" to message))
    channel.memberIds.forEach { stomp.publish("/user/topic/messaging", event, it) }
    return message
}

internal fun StubBackend.messageEndpoints() {
    fun visible(call: Call) = channels.filter { call.user?.id in it.memberIds }

    route("GET", "/web/message-channels") { call ->
        if (call.user == null) empty(401) else json(200, mapOf("content" to visible(call).map { channelJson(it) }, "last" to true))
    }
    route("POST", "/web/message-channels") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: emptyMap()
        val members = ((body["memberIds"] as? List<String>).orEmpty() + user.id).distinct()
        val channel = StubChannel(UUID.randomUUID().toString(), members, body["name"] as? String)
        channels += channel
        json(201, channelJson(channel))
    }
    route("GET", "/web/message-channels/([^/]+)") { call ->
        visible(call).firstOrNull { it.id == call.groups[0] }?.let { json(200, channelJson(it)) } ?: empty(404)
    }
    route("GET", "/web/message-channels/([^/]+)/messages(?:/sync)?") { call ->
        val channel = visible(call).firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        json(200, mapOf("content" to channel.messages.toList(), "last" to true))
    }
    route("POST", "/web/message-channels/([^/]+)/messages") { call ->
        val user = call.user ?: return@route empty(401)
        val channel = visible(call).firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: emptyMap()
        json(201, postMessage(channel, user.id, body["message"]?.toString() ?: body["text"]?.toString().orEmpty()))
    }
}
