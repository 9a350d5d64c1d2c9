// Stand-in for the backend's session area (test and launcher use only): version, password and
// refresh-token grants, web login with a session cookie and CSRF token, password change, logout, me.
package backend

import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.util.concurrent.ConcurrentHashMap

/** How long a refresh token lasts, in seconds (its exp claim, which the app's session check reads). */
@Volatile
var refreshTokenSeconds = 30L * 24 * 3600

private val base64Url = Base64.getUrlEncoder().withoutPadding()

/**
 * A refresh token in the backend's form: a signed JWT naming the user, with its own id and its
 * expiry (the app reads its claims without checking the signature).
 */
fun refreshJwt(userId: String): String {
    fun part(json: String) = base64Url.encodeToString(json.toByteArray())
    val exp = System.currentTimeMillis() / 1000 + refreshTokenSeconds
    val signed = part("""{"alg":"HS256","typ":"JWT"}""") + "." + part("""{"user_name":"$userId","jti":"${UUID.randomUUID()}","exp":$exp}""")
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("stub-signing-key".toByteArray(), "HmacSHA256")) }
    return signed + "." + base64Url.encodeToString(mac.doFinal(signed.toByteArray()))
}

/** Authorization codes a sign-in provider stand-in has handed out: code -> user id. */
val authCodes = ConcurrentHashMap<String, String>()

/**
 * The oldest app version the backend still serves (null: any). Requests from an older app
 * (its X-Client-Version header) are refused with MESSENGER_VERSION_OUTDATED, as the backend does.
 */
@Volatile
var minAppVersion: String? = null

/** Compares dotted versions part by part as numbers ("5.10.0" > "5.9.0"). */
fun versionBelow(version: String, minimum: String): Boolean {
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = minimum.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x < y
    }
    return false
}

/**
 * Users whose password has run out (user ids): they still sign in with it, and their profile says
 * the password is temporary, so the app asks for a new one; a password change ends it.
 */
val expiredPasswords: MutableSet<String> = ConcurrentHashMap.newKeySet()

internal fun StubBackend.authEndpoints() {
    gates += { request ->
        val min = minAppVersion
        val client = request.getHeader("X-Client-Version")
        // The discovery calls an app makes before its login stay open, so it can learn what the server wants.
        val discovery = request.requestUrl?.encodedPath in setOf("/web/version", "/web/public/version", "/web/sso/settings", "/web/authproviders")
        if (min != null && client != null && !discovery && versionBelow(client, min)) {
            json(400, mapOf("errorStatus" to "MESSENGER_VERSION_OUTDATED", "requestUri" to request.requestUrl?.encodedPath,
                "timestamp" to System.currentTimeMillis(), "message" to "The app is older than $min",
                "httpStatusReasonPhrase" to "Bad Request"))
        } else null
    }
    val version = mapOf("major" to 38, "minor" to 0, "patch" to 0)
    route("GET", "/web/version") { json(200, version) }
    route("GET", "/web/public/version") { json(200, version) }

    route("POST", "/api/oauth/token") { call ->
        val form = call.form()
        val user = when (form["grant_type"]) {
            "password" -> user(form["username"] ?: "")?.takeIf { it.password == form["password"] }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"] ?: "")?.let { user(it) }
            "authorization_code" -> authCodes.remove(form["code"] ?: "")?.let { user(it) }
            else -> null
        }
        if (user == null) json(400, mapOf("error" to "invalid_grant")) else json(200, issueTokens(user))
    }

    route("POST", "/web/auth/login") { call ->
        val form = call.form()
        val user = user(form["username"] ?: "")?.takeIf { it.password == form["password"] }
        if (user == null) json(401, mapOf("errorCode" to "BAD_CREDENTIALS")) else {
            val session = UUID.randomUUID().toString()
            webSessions[session] = user.id
            csrfTokens[session] = UUID.randomUUID().toString()
            empty(200).addHeader("Set-Cookie", "SESSION=$session; Path=/; HttpOnly")
        }
    }

    route("GET", "/web/csrf") { call ->
        // A visitor without a session gets an anonymous one, as the login form needs a token first.
        val session = sessionCookie(call.request)?.takeIf { csrfTokens.containsKey(it) }
        if (session != null) json(200, mapOf("token" to csrfTokens[session])) else {
            val anonymous = UUID.randomUUID().toString()
            csrfTokens[anonymous] = UUID.randomUUID().toString()
            json(200, mapOf("token" to csrfTokens[anonymous])).addHeader("Set-Cookie", "SESSION=$anonymous; Path=/; HttpOnly")
        }
    }

    route("PUT", "/web/users/([^/]+)/password") { call ->
        val user = call.user
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: emptyMap()
        when {
            user == null || user.id != call.groups[0] -> empty(401)
            body["oldPassword"] != user.password -> json(400, mapOf("errorCode" to "WRONG_PASSWORD"))
            else -> {
                users[users.indexOf(user)] = user.copy(password = body["newPassword"].toString())
                expiredPasswords.remove(user.id)
                empty(200)
            }
        }
    }

    route("POST", "/web/auth/logout") { call -> call.user?.let { endSessions(it.id) }; empty(200) }

    route("GET", "/web/users/me") { call ->
        val u = call.user ?: return@route empty(401)
        // The own profile, with the user's permissions, content language (English until chosen) and whether the terms still wait for them.
        json(200, ownUserJson(profile(u.id)!!) + mapOf("language" to (home.userLanguages[u.id] ?: "en"), "tenant" to "stub",
            "termsAcceptance" to if (acceptedTerms[u.id] == TERMS_ID) "ACCEPTED" else "PENDING",
            "isTemporaryPassword" to (u.id in expiredPasswords)))
    }
}
