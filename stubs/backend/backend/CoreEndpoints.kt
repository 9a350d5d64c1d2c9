// Stand-in for the backend's capability and preview areas (test and launcher use only). This
// server converts no files: an uploaded image (GIF, PNG, JPEG) is its own preview, served at its
// download address, so it reports those types as previewable in their own format; every other
// attachment of a channel the user belongs to is one it cannot process.
package backend

import java.util.concurrent.ConcurrentHashMap

/** user id -> how many refresh-token grants the token endpoint got for the user's refresh tokens. */
val tokenRefreshes = ConcurrentHashMap<String, Int>()

/**
 * Lets every access token of [userId] run out, as the backend does when their lifetime ends: the
 * tokens no longer sign requests in (401), while the user's refresh tokens stay valid.
 * Returns how many tokens expired.
 */
fun StubBackend.expireAccessTokens(userId: String): Int {
    val expired = accessTokens.filterValues { it == userId }.keys
    expired.forEach { accessTokens.remove(it) }
    return expired.size
}

/** The image types whose uploads are their own previews. */
private val previewableImages = listOf("image/gif", "image/png", "image/jpeg")

internal fun StubBackend.coreEndpoints() {
    // Counts the refresh-token grants (the token endpoint itself is the auth area's), by the refresh token's user.
    gates += { request ->
        if (request.method == "POST" && request.requestUrl?.encodedPath == "/api/oauth/token") {
            val form = request.body.clone().readUtf8().split('&').filter { it.contains('=') }.associate {
                val (k, v) = it.split('=', limit = 2)
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            }
            if (form["grant_type"] == "refresh_token") refreshTokens[form["refresh_token"] ?: ""]?.let { id -> tokenRefreshes.merge(id, 1, Int::plus) }
        }
        null
    }
    route("GET", "/web/capabilities") { call ->
        if (call.user == null) return@route empty(401)
        json(200, mapOf("previews" to previewableImages.associateWith { listOf(it) }))
    }
    route("GET", "/web/message-channels/([^/]+)/attachments/([^/]+)/preview-status") { call ->
        val user = call.user ?: return@route empty(401)
        channels.firstOrNull { it.id == call.groups[0] && user.id in it.memberIds } ?: return@route empty(404)
        json(200, mapOf("status" to if (uploads[call.groups[1]]?.contentType in previewableImages) "SUCCESS" else "CANNOT_PROCESS"))
    }
}
