// Stand-in for the backend's colleague and profile area (test and launcher use only): the user
// directory (paged list, search, one user, the zipped bulk download), the profile field groups,
// name, e-mail and profile field updates, and avatar/cover upload and removal, held in memory and
// seeded from the users of users.json. Follow (subscriptions) and reports live in FeedEndpoints.
package backend

import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.MultipartReader
import okio.Buffer

/** The editable profile of one user. */
class StubProfile(val id: String, var firstName: String, var lastName: String, var email: String, val slug: String) {
    val properties = ConcurrentHashMap<String, String>()
    var avatar: String? = null
    var cover: String? = null
    var updatedId = 0L
}

class UserState {
    val profiles = ConcurrentHashMap<String, StubProfile>()
    val images = ConcurrentHashMap<String, ByteArray>()
    val updates = AtomicLong()
    /** Permissions an administrator granted one user beyond those all users hold: user id to permissions. */
    val granted = ConcurrentHashMap<String, Set<String>>()
}

private val userStore = java.util.WeakHashMap<StubBackend, UserState>()
val StubBackend.people: UserState
    get() = synchronized(userStore) { userStore.getOrPut(this) { UserState() } }

/** Permissions every seeded user holds. */
private val permissions = listOf("ACCESS_OTHER_USER_PROFILE", "ACCESS_OWN_USER_PROFILE", "ACCESS_COLLEAGUE_LIST",
    "FOLLOW_USER", "USE_MESSAGING", "CREATE_REPORTS", "ACCESS_PERSONAL_TIMELINE",
    "ENGAGE_TIMELINE_ENABLED", "CREATE_TIMELINE_ITEM", "LIKE", "CREATE_COMMENT", "ACCESS_WORKSPACES",
    "ACCESS_LANDING_PAGES", "ENGAGE_HOMEPAGES_ENABLED", "ACCESS_NEWS", "ACCESS_PAGES", "ACCESS_NOTIFICATIONS")

/** The profile field groups the backend is configured with: name (one the app has a label for), sort order and typed fields. */
private val profileGroups = listOf(
    mapOf("name" to "contact", "sortOrder" to 0, "fields" to listOf(
        mapOf("name" to "phone", "type" to "PHONE", "order" to 0, "immutable" to false),
        mapOf("name" to "mobile", "type" to "PHONE", "order" to 1, "immutable" to false),
        mapOf("name" to "website", "type" to "LINK", "order" to 2, "immutable" to false))),
    mapOf("name" to "work", "sortOrder" to 1, "fields" to listOf(
        mapOf("name" to "jobTitle", "type" to "TEXT", "order" to 0, "immutable" to false),
        mapOf("name" to "department", "type" to "TEXT", "order" to 1, "immutable" to false),
        mapOf("name" to "location", "type" to "TEXT", "order" to 2, "immutable" to false))),
    mapOf("name" to "basicInformation", "sortOrder" to 2, "fields" to listOf(
        mapOf("name" to "birthday", "type" to "DATE", "order" to 0, "immutable" to false),
        mapOf("name" to "about", "type" to "TEXTAREA", "order" to 1, "immutable" to false))))

/** Every seeded user gets a profile on first use; then [idOrSlug] is looked up by id or slug. */
fun StubBackend.profile(idOrSlug: String): StubProfile? {
    users.forEach { u ->
        people.profiles.computeIfAbsent(u.id) {
            StubProfile(u.id, u.displayName.substringBefore(' '), u.displayName.substringAfter(' ', ""), u.email, u.username)
                .also { p -> p.updatedId = people.updates.incrementAndGet() }
        }
    }
    return people.profiles[idOrSlug] ?: people.profiles.values.firstOrNull { it.slug == idOrSlug }
}

private fun StubBackend.touch(p: StubProfile) {
    p.updatedId = people.updates.incrementAndGet()
}

fun StubBackend.userJson(p: StubProfile): Map<String, Any?> {
    val name = listOf(p.firstName, p.lastName).filter { it.isNotBlank() }.joinToString(" ")
    return mapOf("id" to p.id, "displayName" to name, "displayNameInitials" to name.split(' ').filter { it.isNotEmpty() }
        .take(2).joinToString("") { it.take(1).uppercase() }, "firstname" to p.firstName, "lastname" to p.lastName,
        "typeName" to "user", "email" to p.email, "active" to true, "status" to "ACTIVE", "slug" to p.slug,
        "properties" to p.properties.toMap(), "imageUrls" to mapOf("avatar" to p.avatar, "cover" to p.cover),
        "globalPermissions" to permissions, "externalWorkspaceMember" to false, "updatedId" to p.updatedId)
}

/**
 * The signed-in user's own profile (GET /web/users/me): every user may manage their own profile
 * (the backend's MANAGE_USER), on top of the permissions all users hold.
 */
fun StubBackend.ownUserJson(p: StubProfile): Map<String, Any?> =
    userJson(p) + ("globalPermissions" to permissions + "MANAGE_USER" + people.granted[p.id].orEmpty())

private fun StubBackend.allProfiles(): List<StubProfile> {
    profile("")
    return people.profiles.values.sortedWith(compareBy({ it.lastName.lowercase() }, { it.firstName.lowercase() }))
}

/** Only the user may change their own profile. */
private fun StubBackend.editable(call: Call): StubProfile? =
    call.user?.takeIf { it.id == call.groups[0] }?.let { profile(it.id) }

@Suppress("UNCHECKED_CAST")
private fun StubBackend.bodyMap(call: Call): Map<String, Any?> = parse(call.body) as? Map<String, Any?> ?: emptyMap()

/** One page of [all] as the backend's paged content response (_page and _pageSize). */
private fun userPage(call: Call, all: List<Any?>): Map<String, Any?> {
    val size = call.query("_pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val number = call.query("_page")?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
    val content = all.drop(number * size).take(size)
    return mapOf("content" to content, "totalElements" to all.size, "numberOfElements" to content.size,
        "size" to size, "number" to number, "totalPages" to (all.size + size - 1) / size,
        "first" to (number == 0), "last" to (number * size + content.size >= all.size))
}

internal fun StubBackend.userEndpoints() {
    route("GET", "/web/users/profile/groups") { call ->
        if (call.user == null) empty(401) else json(200, profileGroups)
    }
    route("GET", "(?:/[^/]+)?/users/download/zip") { call ->
        call.user ?: return@route empty(401)
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("users.json"))
            it.write(moshi.adapter(Any::class.java).toJson(allProfiles().map { p -> userJson(p) }).toByteArray())
            it.closeEntry()
        }
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip").setBody(Buffer().write(zip.toByteArray()))
    }
    route("GET", "/web/users") { call ->
        call.user ?: return@route empty(401)
        val words = call.query("term").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val minUpdated = call.query("minUpdatedId")?.toLongOrNull() ?: Long.MIN_VALUE
        val found = allProfiles().filter { it.updatedId >= minUpdated }.map { userJson(it) }.filter { u ->
            words.all { w -> listOf("displayName", "email").any { (u[it] as String?).orEmpty().lowercase().contains(w) } }
        }
        json(200, userPage(call, found))
    }
    // An administrator adds a colleague (firstname, lastname, email): the others' next contact sync brings them in as new.
    route("POST", "/web/users") { call ->
        call.user ?: return@route empty(401)
        val body = bodyMap(call)
        val email = body["email"]?.toString().orEmpty()
        if (!email.contains('@')) return@route json(400, mapOf("errorCode" to "INVALID_EMAIL"))
        profile("")
        val p = StubProfile("u-" + email.substringBefore('@'), body["firstname"]?.toString().orEmpty(), body["lastname"]?.toString().orEmpty(), email, email.substringBefore('@'))
        touch(p)
        people.profiles[p.id] = p
        json(201, userJson(p))
    }
    route("GET", "/web/users/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        profile(call.groups[0])?.let { json(200, userJson(it)) } ?: empty(404)
    }
    route("PUT", "/web/users/([^/]+)/name") { call ->
        val p = editable(call) ?: return@route empty(403)
        val body = bodyMap(call)
        val first = body["firstName"]?.toString().orEmpty()
        if (first.isBlank()) return@route json(400, mapOf("errorCode" to "FIRSTNAME_REQUIRED"))
        p.firstName = first
        p.lastName = body["lastName"]?.toString().orEmpty()
        touch(p)
        json(200, userJson(p))
    }
    route("POST", "/web/users/([^/]+)/email") { call ->
        val p = editable(call) ?: return@route empty(403)
        val email = bodyMap(call)["email"]?.toString().orEmpty()
        if (!email.contains('@')) return@route json(400, mapOf("errorCode" to "INVALID_EMAIL"))
        p.email = email
        touch(p)
        empty(200)
    }
    route("POST", "/web/users/([^/]+)/profile/fields") { call ->
        val p = editable(call) ?: return@route empty(403)
        val known = profileGroups.flatMap { g -> (g["fields"] as List<*>).map { (it as Map<*, *>)["name"] } }
        bodyMap(call).forEach { (k, v) ->
            if (k !in known) return@route json(400, mapOf("errorCode" to "UNKNOWN_FIELD", "field" to k))
            if (v == null || v.toString().isEmpty()) p.properties.remove(k) else p.properties[k] = v.toString()
        }
        touch(p)
        empty(200)
    }
    route("POST", "/web/senders/([^/]+)/images/(avatar|cover)") { call ->
        val p = editable(call) ?: return@route empty(403)
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return@route empty(400)
        var bytes: ByteArray? = null
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if (part.headers["Content-Disposition"].orEmpty().contains("name=\"file\"")) bytes = part.body.readByteArray()
            }
        }
        if (bytes == null || bytes!!.isEmpty()) return@route empty(400)
        val id = UUID.randomUUID().toString()
        people.images[id] = bytes!!
        val url = "/web/images/$id"
        if (call.groups[1] == "avatar") p.avatar = url else p.cover = url
        touch(p)
        json(200, mapOf(call.groups[1] to url))
    }
    route("DELETE", "/web/senders/([^/]+)/images/(avatar|cover)") { call ->
        val p = editable(call) ?: return@route empty(403)
        val url = if (call.groups[1] == "avatar") p.avatar.also { p.avatar = null } else p.cover.also { p.cover = null }
        url?.let { people.images.remove(it.substringAfterLast('/')) }
        touch(p)
        empty(200)
    }
    route("GET", "/web/images/([^/]+)") { call ->
        people.images[call.groups[0]]?.let { MockResponse().setResponseCode(200).setBody(Buffer().write(it)) } ?: empty(404)
    }
}
