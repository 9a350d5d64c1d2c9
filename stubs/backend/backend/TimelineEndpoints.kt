// Stand-in for the backend's timeline area (test and launcher use only): posts held in memory; a
// post created shows in the timeline (newest first), can be fetched, read and deleted, and is
// pushed to the signed-in users' /user/topic/timeline.item.created subscriptions.
package backend

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

val StubBackend.timeline: MutableList<MutableMap<String, Any?>> get() = timelineStore.getOrPut(this) { CopyOnWriteArrayList() }
private val timelineStore = java.util.WeakHashMap<StubBackend, MutableList<MutableMap<String, Any?>>>()

internal fun StubBackend.timelineEndpoints() {
    route("GET", "/web/timeline-items") { call ->
        if (call.user == null) empty(401) else json(200, mapOf("content" to timeline.reversed(), "last" to true))
    }
    route("GET", "/web/timeline-items/new/count") { call ->
        val user = call.user ?: return@route empty(401)
        json(200, timeline.count { user.id !in (it["readBy"] as List<*>) })
    }
    route("GET", "/web/timeline-items/([^/]+)") { call ->
        timeline.firstOrNull { it["id"] == call.groups[0] }?.let { json(200, it) } ?: empty(404)
    }
    route("POST", "/web/timeline-items") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        val item = (body + mapOf("id" to UUID.randomUUID().toString(), "authorId" to user.id,
            "author" to mapOf("id" to user.id, "displayName" to user.displayName),
            "created" to System.currentTimeMillis(), "readBy" to listOf(user.id))).toMutableMap()
        timeline += item
        val event = moshi.adapter(Any::class.java).toJson(mapOf("event" to "timelineItemCreated", "content" to item))
        users.forEach { stomp.publish("/user/topic/timeline.item.created", event, it.id) }
        json(201, item)
    }
    route("POST", "/web/timeline-items/([^/]+)/read") { call ->
        val user = call.user ?: return@route empty(401)
        val item = timeline.firstOrNull { it["id"] == call.groups[0] } ?: return@route empty(404)
        item["readBy"] = ((item["readBy"] as List<*>) + user.id).distinct()
        empty(200)
    }
    route("DELETE", "/web/timeline-items/([^/]+)") { call ->
        if (call.user == null) empty(401) else if (timeline.removeIf { it["id"] == call.groups[0] }) empty(204) else empty(404)
    }
}
