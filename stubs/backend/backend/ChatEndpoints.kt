// Stand-in for the backend's chat details (test and launcher use only): read markers, mute,
// rename and membership of message channels, member roles and a channel's attachments, kept in
// memory next to the channels of MessageEndpoints; changes are pushed to the members over STOMP.
package backend

import java.util.concurrent.ConcurrentHashMap

/** Per-channel chat state that the channel list and details screens read. */
class StubChatState {
    /** channel id -> ids of members who muted it */
    val muted = ConcurrentHashMap<String, MutableSet<String>>()
    /** channel id -> member id -> role (ADMIN or USER) */
    val roles = ConcurrentHashMap<String, MutableMap<String, String>>()
    /** channel id -> member id -> number of the channel's messages read */
    val read = ConcurrentHashMap<String, MutableMap<String, Int>>()
}

val StubBackend.chat: StubChatState get() = chatStore.getOrPut(this) { StubChatState() }
private val chatStore = java.util.WeakHashMap<StubBackend, StubChatState>()

/** The channel as the chat screens read it: members nested with role, muted and unread count. */
fun StubBackend.chatChannelJson(c: StubChannel): Map<String, Any?> {
    val muted = chat.muted[c.id].orEmpty()
    val roles = chat.roles[c.id].orEmpty()
    val read = chat.read[c.id].orEmpty()
    return channelJson(c) + mapOf(
        "deleted" to false,
        "members" to c.memberIds.mapNotNull { user(it) }.map {
            mapOf(
                // The member's full user, as the users endpoints give it (the app stores it as a contact).
                "user" to (profile(it.id)?.let { p -> userJson(p) } ?: mapOf("id" to it.id, "displayName" to it.displayName, "email" to it.email)),
                "role" to (roles[it.id] ?: "USER"),
                "active" to true,
                "deleted" to false,
                "muted" to (it.id in muted),
                "unreadCount" to c.messages.drop(read[it.id] ?: 0).count { m -> (m["author"] as? Map<*, *>)?.get("id") != it.id }
            )
        }
    )
}

internal fun StubBackend.pushChannelUpdated(c: StubChannel) {
    val event = moshi.adapter(Any::class.java)
        .toJson(mapOf("event" to "channelUpdated", "content" to mapOf("messageChannel" to chatChannelJson(c))))
    c.memberIds.forEach { stomp.publish("/user/topic/messaging", event, it) }
}

/** [userId] has read every message of [channel] so far: the members hear of the changed channel. */
fun StubBackend.markRead(channel: StubChannel, userId: String) {
    chat.read.getOrPut(channel.id) { ConcurrentHashMap() }[userId] = channel.messages.size
    pushChannelUpdated(channel)
}

/** Replaces [old] by a channel with other members or name, keeping its messages. */
private fun StubBackend.replaceChannel(old: StubChannel, memberIds: List<String>, name: String?): StubChannel {
    val updated = StubChannel(old.id, memberIds, name)
    updated.messages.addAll(old.messages)
    val index = channels.indexOf(old)
    if (index >= 0) channels[index] = updated else channels += updated
    return updated
}

internal fun StubBackend.chatEndpoints() {
    fun member(call: Call, channelId: String) = channels.firstOrNull { it.id == channelId && call.user?.id in it.memberIds }
    fun isAdmin(call: Call, c: StubChannel) =
        c.memberIds.size <= 2 || chat.roles[c.id]?.get(call.user?.id) == "ADMIN" || c.memberIds.firstOrNull() == call.user?.id

    // Read marker: the user has read every message of the channel so far.
    route("POST", "/web/users/([^/]+)/message-channels/([^/]+)/read") { call ->
        val user = call.user ?: return@route empty(401)
        if (user.id != call.groups[0]) return@route empty(403)
        val channel = member(call, call.groups[1]) ?: return@route empty(404)
        markRead(channel, user.id)
        empty(200)
    }
    // Mute toggles for the given member, who must be the signed-in user.
    route("PUT", "/web/message-channels/([^/]+)/members/([^/]+)/mute") { call ->
        val user = call.user ?: return@route empty(401)
        if (user.id != call.groups[1]) return@route empty(403)
        val channel = member(call, call.groups[0]) ?: return@route empty(404)
        val muted = chat.muted.getOrPut(channel.id) { ConcurrentHashMap.newKeySet() }
        if (!muted.remove(user.id)) muted += user.id
        json(200, chatChannelJson(channel))
    }
    // Role of a member (ADMIN or USER), set by an admin.
    route("PUT", "/web/message-channels/([^/]+)/members/([^/]+)") { call ->
        val channel = member(call, call.groups[0]) ?: return@route empty(404)
        if (!isAdmin(call, channel) || call.groups[1] !in channel.memberIds) return@route empty(403)
        @Suppress("UNCHECKED_CAST")
        val role = (parse(call.body) as? Map<String, Any?>)?.get("role")?.toString() ?: return@route empty(400)
        chat.roles.getOrPut(channel.id) { ConcurrentHashMap() }[call.groups[1]] = role
        pushChannelUpdated(channel)
        json(200, chatChannelJson(channel))
    }
    // A member leaves (themselves) or is removed by an admin.
    route("DELETE", "/web/message-channels/([^/]+)/members/([^/]+)") { call ->
        val channel = member(call, call.groups[0]) ?: return@route empty(404)
        val removed = call.groups[1]
        if (removed != call.user?.id && !isAdmin(call, channel)) return@route empty(403)
        if (removed !in channel.memberIds) return@route empty(404)
        val updated = replaceChannel(channel, channel.memberIds - removed, channel.name)
        pushChannelUpdated(updated)
        json(200, chatChannelJson(updated))
    }
    // Rename a group and set its members (the current user stays a member).
    route("PUT", "/web/message-channels/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val channel = member(call, call.groups[0]) ?: return@route empty(404)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        val name = body["name"] as? String ?: channel.name
        @Suppress("UNCHECKED_CAST")
        val members = (body["memberIds"] as? List<String>)?.let { (it + user.id).distinct() } ?: channel.memberIds
        if (members.any { user(it) == null }) return@route empty(400)
        val updated = replaceChannel(channel, members, name)
        pushChannelUpdated(updated)
        json(200, chatChannelJson(updated))
    }
    // The author deletes one of their messages, named by its client id (the app's own id of the message, as
    // MessageResponse.toMessage keeps it) or, for one sent without, by its id: it stays listed, without text and
    // marked deleted in its data (where the app reads it).
    route("DELETE", "/web/users/([^/]+)/messages/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        if (user.id != call.groups[0]) return@route empty(403)
        for (channel in channels.filter { user.id in it.memberIds }) {
            val index = channel.messages.indexOfFirst { (it["clientMessageId"] ?: it["id"]) == call.groups[1] }
            if (index < 0) continue
            val message = channel.messages[index]
            if ((message["author"] as? Map<*, *>)?.get("id") != user.id) return@route empty(403)
            channel.messages[index] = message + mapOf("data" to mapOf("deleted" to true), "updatedId" to updates.incrementAndGet())
            return@route empty(204)
        }
        empty(404)
    }
    // The channel's attachments, newest first.
    route("GET", "/web/message-channels/([^/]+)/attachments") { call ->
        val channel = member(call, call.groups[0]) ?: return@route empty(404)
        @Suppress("UNCHECKED_CAST")
        val attachments = channel.messages.reversed().flatMap { (it["attachments"] as? List<Map<String, Any?>>).orEmpty() }
        json(200, mapOf("content" to attachments, "last" to true))
    }
}
