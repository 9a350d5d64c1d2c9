// Stand-in for the backend's capability and preview areas (test and launcher use only). This
// server makes no previews of uploaded files, so it reports no preview capabilities, and every
// attachment of a channel the user belongs to is one it cannot process.
package backend

internal fun StubBackend.coreEndpoints() {
    route("GET", "/web/capabilities") { call ->
        if (call.user == null) return@route empty(401)
        json(200, mapOf("previews" to emptyMap<String, List<String>>()))
    }
    route("GET", "/web/message-channels/([^/]+)/attachments/([^/]+)/preview-status") { call ->
        val user = call.user ?: return@route empty(401)
        channels.firstOrNull { it.id == call.groups[0] && user.id in it.memberIds } ?: return@route empty(404)
        json(200, mapOf("status" to "CANNOT_PROCESS"))
    }
}
