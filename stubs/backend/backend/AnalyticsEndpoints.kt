// Stand-in for the backend's analytics area (test and launcher use only): stores what the app sends
// to /web/analytics/consumptions/{entity-visited|user-reached|user-activity}.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** kind -> every item received under it. */
val StubBackend.analytics: MutableMap<String, MutableList<Any?>> get() = analyticsStore.getOrPut(this) { ConcurrentHashMap() }
/**
 * The instance's analytics switches as GET /web/features reports them: "analytics" (the app uploads
 * what it recorded), off until an administrator turns it on, and "license" (the app records time in
 * the app and the entities visited), which this stand-in, as a licence server, never grants.
 */
val analyticsStates: MutableMap<String, Boolean> = ConcurrentHashMap(mapOf("analytics" to false))

private val analyticsStore = java.util.WeakHashMap<StubBackend, MutableMap<String, MutableList<Any?>>>()

internal fun StubBackend.analyticsEndpoints() {
    route("POST", "/web/analytics/consumptions/([a-z-]+)") { call ->
        val items = parse(call.body) as? List<*> ?: return@route empty(400)
        analytics.getOrPut(call.groups[0]) { CopyOnWriteArrayList() }.addAll(items)
        empty(201)
    }
}
