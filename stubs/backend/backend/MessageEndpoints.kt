// Stand-in for the backend's chat area (test and launcher use only): message channels and their
// messages in memory; a message sent is stored, listed and pushed to the members' STOMP
// subscriptions of /user/topic/messaging, followed by its channel (channelUpdated: unread counts),
// as is a new channel.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

class StubChannel(val id: String, val memberIds: List<String>, val name: String?) {
    val messages = CopyOnWriteArrayList<Map<String, Any?>>()
}

val StubBackend.channels: MutableList<StubChannel> get() = channelStore.getOrPut(this) { CopyOnWriteArrayList() }
private val channelStore = java.util.WeakHashMap<StubBackend, MutableList<StubChannel>>()

internal fun StubBackend.channelJson(c: StubChannel): Map<String, Any?> = mapOf(
    "id" to c.id, "name" to c.name, "type" to if (c.memberIds.size > 2 || c.name != null) "GROUP" else "SINGLE",
    "members" to c.memberIds.mapNotNull { user(it) }.map { mapOf("user" to mapOf("id" to it.id, "displayName" to it.displayName)) },
    "lastMessage" to c.messages.lastOrNull(), "updated" to c.messages.lastOrNull()?.get("created"),
    "updatedId" to c.updatedId)

/** One number for every change of a channel or message, so that syncs can ask for what is newer. */
internal val updates = java.util.concurrent.atomic.AtomicLong()

/** The updatedId of the channel's last change. */
val StubChannel.updatedId: Long get() = channelUpdates[id] ?: 0L
private val channelUpdates = java.util.concurrent.ConcurrentHashMap<String, Long>()

/** A file uploaded to /web/uploads/temp, kept until a message names it. */
class StubUpload(val uid: String, val name: String, val contentType: String, val bytes: ByteArray)

/** Uploaded files by uid. */
val uploads = ConcurrentHashMap<String, StubUpload>()

/** The room left for temporary uploads, in bytes: a larger file is refused (413), as a full store refuses it. */
@Volatile var uploadSpace = Long.MAX_VALUE

/** Stores a message from [authorId] in [channel] and pushes it to every member's socket. */
fun StubBackend.postMessage(channel: StubChannel, authorId: String, text: String, clientMessageId: String? = null,
                            attachmentUids: List<String> = emptyList()): Map<String, Any?> {
    val updatedId = updates.incrementAndGet()
    val author = profile(authorId)?.let { userJson(it) } ?: user(authorId)?.let { mapOf("id" to it.id, "displayName" to it.displayName) }
    val message = mapOf("id" to UUID.randomUUID().toString(), "channelId" to channel.id, "clientMessageId" to clientMessageId,
        "author" to author, "data" to mapOf("message" to text), "created" to System.currentTimeMillis(),
        "updatedId" to updatedId, "attachments" to attachmentUids.mapNotNull { uploads[it] }.map {
            mapOf("id" to it.uid, "name" to it.name, "displayName" to it.name, "contentType" to it.contentType,
                "length" to it.bytes.size.toLong(), "created" to System.currentTimeMillis(),
                "downloadUrl" to "/web/uploads/${it.uid}", "storage" to "LOCAL_BLOB_STORAGE")
        })
    channel.messages += message
    channelUpdates[channel.id] = updatedId
    val event = moshi.adapter(Any::class.java).toJson(mapOf("event" to "messageCreated", "content" to message))
    channel.memberIds.forEach { stomp.publish("/user/topic/messaging", event, it) }
    // The members' unread counts changed with it.
    pushChannelUpdated(channel)
    return message
}

/** The items whose updatedId lies within the minUpdatedId/maxUpdatedId (or updatedId) bounds, in _orderBy order. */
private fun Call.synced(items: List<Map<String, Any?>>): List<Map<String, Any?>> {
    val min = (query("minUpdatedId") ?: query("updatedId"))?.toLongOrNull()
    val max = query("maxUpdatedId")?.toLongOrNull()
    val id = { item: Map<String, Any?> -> (item["updatedId"] as? Number)?.toLong() ?: 0L }
    val selected = items.filter { (min == null || id(it) > min) && (max == null || id(it) < max) }
    return if (query("_orderBy")?.endsWith("DESC") == true) selected.sortedByDescending(id) else selected.sortedBy(id)
}

internal fun StubBackend.messageEndpoints() {
    fun visible(call: Call) = channels.filter { call.user?.id in it.memberIds }

    route("GET", "/web/message-channels") { call ->
        if (call.user == null) empty(401) else json(200, mapOf("content" to call.synced(visible(call).map { chatChannelJson(it) }), "last" to true))
    }
    route("POST", "/web/message-channels") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: emptyMap()
        val members = ((body["memberIds"] as? List<String>).orEmpty() + user.id).distinct()
        // A one-to-one chat is made once: asked again, the backend answers with the existing one.
        channels.firstOrNull { body["type"] == "SINGLE" && it.name == null && it.memberIds.toSet() == members.toSet() }
            ?.let { return@route json(200, chatChannelJson(it)) }
        val channel = StubChannel(UUID.randomUUID().toString(), members, body["name"] as? String)
        channelUpdates[channel.id] = updates.incrementAndGet()
        channels += channel
        pushChannelUpdated(channel)
        json(201, chatChannelJson(channel))
    }
    route("GET", "/web/message-channels/([^/]+)") { call ->
        visible(call).firstOrNull { it.id == call.groups[0] }?.let { json(200, chatChannelJson(it)) } ?: empty(404)
    }
    route("GET", "/web/message-channels/([^/]+)/messages(?:/sync)?") { call ->
        val channel = visible(call).firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        json(200, mapOf("content" to call.synced(channel.messages.toList()), "last" to true))
    }
    route("POST", "/web/message-channels/([^/]+)/messages") { call ->
        val user = call.user ?: return@route empty(401)
        val channel = visible(call).firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: emptyMap()
        val text = (body["data"] as? Map<*, *>)?.get("message")?.toString() ?: body["message"]?.toString() ?: body["text"]?.toString().orEmpty()
        val attachments = (body["attachments"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("uid") as? String }
        json(201, postMessage(channel, user.id, text, body["clientMessageId"] as? String, attachments))
    }
    // A temporary upload: the multipart "file" part, named by its uid in the message that sends it.
    route("POST", "/web/uploads/temp") { call ->
        if (call.user == null) return@route empty(401)
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return@route empty(400)
        var upload: StubUpload? = null
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (!disposition.contains("name=\"file\"")) continue
                val name = java.net.URLDecoder.decode(disposition.substringAfter("filename=\"", "file").substringBefore('"'), "UTF-8")
                upload = StubUpload(UUID.randomUUID().toString(), name, part.headers["Content-Type"] ?: "application/octet-stream",
                    part.body.readByteArray())
            }
        }
        val stored = upload ?: return@route empty(400)
        if (stored.bytes.size > uploadSpace) return@route empty(413)
        uploadSpace -= stored.bytes.size
        uploads[stored.uid] = stored
        json(201, mapOf("uid" to stored.uid, "name" to stored.name, "contentType" to stored.contentType, "size" to stored.bytes.size.toLong()))
    }
    route("GET", "/web/uploads/([^/]+)") { call ->
        if (call.user == null) return@route empty(401)
        val stored = uploads[call.groups[0]] ?: return@route empty(404)
        MockResponse().setResponseCode(200).setHeader("Content-Type", stored.contentType).setBody(Buffer().write(stored.bytes))
    }
    // The token the analytics and user-directory requests send: any opaque value for a signed-in user.
    route("GET", "/web/authorization/token") { call ->
        if (call.user == null) empty(401) else json(200, mapOf("token" to UUID.randomUUID().toString()))
    }
}
