// Stand-in for the backend's home area (test and launcher use only): the public maintenance notice,
// the content languages and each user's chosen one, and the votes of poll widgets, all held in
// memory. A vote cast is counted and listed as the voter's answer until the voter takes it back.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The home state of one stub backend. */
class HomeStore {
    /** The maintenance notice: shown while active. */
    @Volatile var maintenanceActive = false
    @Volatile var maintenanceMessage = ""
    /** The content languages the tenant offers. */
    val languages = CopyOnWriteArrayList(listOf("en", "de", "fr"))
    /** user id -> the user's content language. */
    val userLanguages = ConcurrentHashMap<String, String>()
    /** Poll votes: each with "id", "widgetId", "optionId" and "userId". */
    val votes = CopyOnWriteArrayList<Map<String, String>>()
}

val StubBackend.home: HomeStore get() = homeStore.getOrPut(this) { HomeStore() }
private val homeStore = java.util.WeakHashMap<StubBackend, HomeStore>()

internal fun StubBackend.homeEndpoints() {
    route("GET", "/web/maintenance/public") {
        json(200, mapOf("active" to home.maintenanceActive, "message" to home.maintenanceMessage))
    }
    route("GET", "/web/languages") { call ->
        call.user ?: return@route empty(401)
        json(200, home.languages.map { mapOf("language" to it) })
    }
    route("PUT", "/web/users/([^/]+)/language") { call ->
        val user = call.user ?: return@route empty(401)
        if (call.groups[0] != user.id) return@route empty(403)
        val language = (parse(call.body) as? Map<*, *>)?.get("language") as? String
        if (language == null || language !in home.languages) return@route empty(400)
        home.userLanguages[user.id] = language
        json(200, mapOf("id" to user.id, "displayName" to user.displayName, "language" to language))
    }
    route("GET", "/web/widgets/poll/([^/]+)/votes") { call ->
        call.user ?: return@route empty(401)
        val counts = home.votes.filter { it["widgetId"] == call.groups[0] }.groupingBy { it.getValue("optionId") }.eachCount()
        json(200, counts.map { (optionId, count) -> mapOf("optionId" to optionId, "count" to count) })
    }
    route("GET", "/web/widgets/poll/([^/]+)/selected-answers") { call ->
        val user = call.user ?: return@route empty(401)
        json(200, home.votes.filter { it["widgetId"] == call.groups[0] && it["userId"] == user.id }
            .map { mapOf("id" to it["id"], "optionId" to it["optionId"]) })
    }
    route("POST", "/web/widgets/poll/([^/]+)/selected-answers") { call ->
        val user = call.user ?: return@route empty(401)
        val optionId = (parse(call.body) as? Map<*, *>)?.get("optionId") as? String ?: return@route empty(400)
        val widgetId = call.groups[0]
        // One vote per option and user: voting again for the same option returns the vote cast.
        val vote = home.votes.firstOrNull { it["widgetId"] == widgetId && it["userId"] == user.id && it["optionId"] == optionId }
            ?: mapOf("id" to UUID.randomUUID().toString(), "widgetId" to widgetId, "optionId" to optionId, "userId" to user.id)
                .also { home.votes += it }
        json(201, mapOf("id" to vote["id"], "optionId" to optionId))
    }
    route("DELETE", "/web/widgets/poll/([^/]+)/selected-answers/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val vote = home.votes.firstOrNull { it["id"] == call.groups[1] && it["widgetId"] == call.groups[0] }
            ?: return@route empty(404)
        if (vote["userId"] != user.id) return@route empty(403)
        home.votes.remove(vote)
        empty(204)
    }
}
