// Stand-in for the backend's places areas (test and launcher use only): communities (workspaces)
// with memberships, pages with subscriptions, the apps of a sender, documents (folders and files),
// wiki articles and search over them. All state is in memory and changes with the calls; it is
// seeded at start from the users of users.json.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StubCommunity(
    val id: String, val slug: String, val name: String, val description: String, val visibility: String,
    val categories: List<String>, val members: MutableMap<String, String> = ConcurrentHashMap(),
    val archived: Boolean = false,
)

class StubPage(
    val id: String, val slug: String, val name: String, val description: String, val public: Boolean,
    val categories: List<String>, val autoSubscribe: Boolean = false,
)

class StubApp(val id: String, val senderId: String, val key: String, val name: String, val rootFolderId: String? = null)

class StubDocument(
    val id: String, val senderId: String, val parentId: String?, val name: String, val folder: Boolean,
    val contentType: String? = null, val length: Long = 0, val modified: Long = System.currentTimeMillis(),
    val authorId: String? = null,
)

class StubArticle(
    val id: String, val senderId: String, val appId: String, val parentId: String?, val title: String,
    val text: String, val modified: Long = System.currentTimeMillis(),
)

class PlacesState {
    val communities = CopyOnWriteArrayList<StubCommunity>()
    val pages = CopyOnWriteArrayList<StubPage>()
    val apps = CopyOnWriteArrayList<StubApp>()
    val documents = CopyOnWriteArrayList<StubDocument>()
    val articles = CopyOnWriteArrayList<StubArticle>()
    /** user id -> the ids of the senders (pages, communities) the user follows. */
    val subscriptions = ConcurrentHashMap<String, MutableSet<String>>()

    /** When the places were made (the communities' and pages' created date). */
    val created = System.currentTimeMillis()

    /** document id -> the file's content (made on first download when not set). */
    val contents = ConcurrentHashMap<String, ByteArray>()
}

/** A document's content when none was stored: an image of its type for images, else its name's text padded to its length. */
private fun documentBytes(d: StubDocument): ByteArray {
    if (d.contentType?.startsWith("image/") == true) {
        val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(0x33, 0x66, 0x99); g.fillRect(0, 0, 64, 48); g.dispose()
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, d.contentType.substringAfter('/').replace("jpeg", "jpg"), out)
        return out.toByteArray()
    }
    val text = d.name.toByteArray()
    return ByteArray(maxOf(d.length.toInt(), 0)) { i -> if (i < text.size) text[i] else ' '.code.toByte() }
}

val StubBackend.places: PlacesState get() = placesStore.getOrPut(this) { PlacesState().also { seedPlaces(it) } }
private val placesStore = java.util.WeakHashMap<StubBackend, PlacesState>()

/** Communities, pages, apps, documents and articles; the first seeded user is a member of some. */
private fun StubBackend.seedPlaces(state: PlacesState) {
    val first = users.firstOrNull()?.id
    val second = users.getOrNull(1)?.id
    fun community(id: String, name: String, visibility: String, vararg members: Pair<String?, String>, category: String = "General") =
        StubCommunity(id, id, name, "The $name community", visibility, listOf(category)).also { c ->
            members.forEach { (user, status) -> if (user != null) c.members[user] = status }
            state.communities += c
        }
    community("community-dev", "Developers", "PUBLIC", second to "ADMIN", first to "APPROVED")
    community("community-sales", "Sales", "PUBLIC", second to "ADMIN", category = "Business")
    community("community-board", "Board", "PRIVATE", second to "ADMIN", first to "INVITED")
    community("community-hr", "Human Resources", "PROTECTED", second to "ADMIN", category = "Business")
    state.pages += StubPage("page-news", "page-news", "Company News", "News from the company", true, listOf("News"), autoSubscribe = true)
    state.pages += StubPage("page-it", "page-it", "IT Service", "Help with devices and accounts", true, listOf("Service"))
    state.pages += StubPage("page-canteen", "page-canteen", "Canteen", "The menu of the week", true, listOf("Service"))
    if (first != null) state.subscriptions.getOrPut(first) { ConcurrentHashMap.newKeySet() } += "page-news"
    (state.communities.map { it.id } + state.pages.map { it.id }).forEach { sender ->
        // The Sales community and the IT Service page have a timeline (the feed seeds their posts), their first app.
        if (sender == "community-sales" || sender == "page-it") state.apps += StubApp("$sender-timeline", sender, "timeline", "Timeline")
        state.apps += StubApp("$sender-files", sender, "file-library", "Documents", rootFolderId = "$sender-root")
        state.apps += StubApp("$sender-wiki", sender, "wiki", "Wiki")
        state.documents += StubDocument("$sender-handbook", sender, "$sender-root", "Handbook", folder = true)
        state.documents += StubDocument("$sender-handbook-pdf", sender, "$sender-handbook", "Handbook.pdf", false, "application/pdf", 2048, authorId = first)
        state.documents += StubDocument("$sender-plan", sender, "$sender-root", "Plan.txt", false, "text/plain", 12, authorId = second ?: first)
        state.contents["$sender-plan"] = "Plan: ship!\n".toByteArray()
        state.documents += StubDocument("$sender-photo", sender, "$sender-handbook", "Team photo.jpg", false, "image/jpeg", 4096, authorId = first)
        state.articles += StubArticle("$sender-welcome", sender, "$sender-wiki", null, "Welcome", "<p>Welcome</p>")
        state.articles += StubArticle("$sender-howto", sender, "$sender-wiki", "$sender-welcome", "How to start", "<p>Start here</p>")
    }
}

private fun Call.int(name: String): Int? = query(name)?.toIntOrNull()

/** The filters query ("a=b&c=d", as the app sends it) as a map. */
private fun Call.filters(): Map<String, String> = query("filters").orEmpty().split('&')
    .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }

/** All values of one key in the filters query (a key may stand several times: "categories=a&categories=b"). */
private fun Call.filterValues(name: String): List<String> = query("filters").orEmpty().split('&')
    .filter { it.substringBefore('=') == name && it.contains('=') }.map { it.substringAfter('=') }

/** One page of [items] in the paged form the app reads (content, last, ...). */
private fun StubBackend.page(call: Call, items: List<Any?>, defaultSize: Int = 20): Map<String, Any?> {
    val size = call.int("_pageSize") ?: defaultSize
    val from = call.int("_offset") ?: ((call.int("_page") ?: 0) * size)
    val content = items.drop(from).take(size)
    return mapOf("content" to content, "last" to (from + size >= items.size), "number" to from / maxOf(size, 1),
        "size" to size, "numberOfElements" to content.size, "totalElements" to items.size, "first" to (from == 0))
}

private fun initials(name: String) = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

private fun StubBackend.communityJson(c: StubCommunity, userId: String?): Map<String, Any?> = mapOf(
    "id" to c.id, "slug" to c.slug, "typeName" to "workspace", "displayName" to c.name, "name" to c.name,
    "displayNameInitials" to initials(c.name), "description" to c.description, "visibility" to c.visibility,
    "public" to (c.visibility == "PUBLIC"), "memberCount" to c.members.values.count { it == "APPROVED" || it == "ADMIN" },
    "membershipStatus" to (userId?.let { c.members[it] } ?: "NONE"), "categories" to c.categories.map { mapOf("id" to it, "name" to it) },
    "published" to true, "archived" to c.archived, "imageUrls" to emptyMap<String, String>(),
    "appNavigation" to appNavigation(c.id),
)

private fun StubBackend.pageJson(p: StubPage): Map<String, Any?> = mapOf(
    "id" to p.id, "slug" to p.slug, "typeName" to "page", "displayName" to p.name, "name" to p.name,
    "displayNameInitials" to initials(p.name), "description" to p.description, "public" to p.public,
    "visibility" to if (p.public) "PUBLIC" else "PRIVATE", "categories" to p.categories.map { mapOf("id" to it, "name" to it) },
    "autoSubscribeType" to if (p.autoSubscribe) "SELECTED" else "NONE", "published" to true,
    "userSubscriptionsCount" to places.subscriptions.values.count { p.id in it }.toLong(),
    "imageUrls" to emptyMap<String, String>(), "appNavigation" to appNavigation(p.id),
)

/** A sender's app navigation as the backend sends it with the sender: one group per app, in order. */
private fun StubBackend.appNavigation(senderId: String): List<Map<String, Any?>> =
    places.apps.filter { it.senderId == senderId }.map { mapOf("name" to it.name, "apps" to listOf(it.id)) }

private fun StubBackend.senderName(senderId: String): String =
    places.communities.firstOrNull { it.id == senderId }?.name ?: places.pages.firstOrNull { it.id == senderId }?.name
        ?: user(senderId)?.displayName.orEmpty()

/** "workspace", "page" or "user": what kind of sender an id names. */
private fun StubBackend.senderType(senderId: String): String = when {
    places.communities.any { it.id == senderId } -> "workspace"
    places.pages.any { it.id == senderId } -> "page"
    else -> "user"
}

private fun StubBackend.documentJson(d: StubDocument) = mapOf(
    "id" to d.id, "senderId" to d.senderId, "parentId" to d.parentId, "name" to d.name, "displayName" to d.name,
    "folder" to d.folder, "contentType" to d.contentType, "length" to d.length, "created" to d.modified, "modified" to d.modified,
    "typeName" to if (d.folder) "folder" else "file", "appRoot" to false,
    "sender" to mapOf("id" to d.senderId, "displayName" to senderName(d.senderId), "created" to places.created),
    "_permissions" to mapOf("like" to true, "comment" to true),
)

private fun StubBackend.articleJson(a: StubArticle) = mapOf(
    "id" to a.id, "senderId" to a.senderId, "appId" to a.appId, "parentId" to a.parentId, "title" to a.title,
    "text" to a.text, "created" to a.modified, "modified" to a.modified, "typeName" to "wiki-article", "revisionNumber" to 1,
    "wikiArticles" to places.articles.count { it.parentId == a.id }, "senderName" to senderName(a.senderId),
    "parentPublic" to (places.pages.any { it.id == a.senderId && it.public } || places.communities.any { it.id == a.senderId && it.visibility == "PUBLIC" }),
    "_permissions" to mapOf("like" to true, "comment" to true),
)

private fun StubBackend.appJson(a: StubApp) = mapOf(
    "id" to a.id, "key" to a.key, "name" to a.name, "displayName" to a.name, "slug" to a.id, "senderId" to a.senderId,
    "rootFolderId" to a.rootFolderId, "active" to true, "senderType" to senderType(a.senderId), "senderName" to senderName(a.senderId),
    "senderSlug" to (places.communities.firstOrNull { it.id == a.senderId }?.slug ?: places.pages.firstOrNull { it.id == a.senderId }?.slug),
)

internal fun StubBackend.placesEndpoints() {
    // Communities
    route("GET", "/web/workspaces") { call ->
        val user = call.user ?: return@route empty(401)
        val wanted = call.filters()["membershipStatus"]
        val term = call.query("term")?.lowercase()
        // Category filters: a community matches one of its categories; "NA" stands for none.
        val categories = call.filterValues("categories").filter { it != "ALL" }
        val list = places.communities.filter { !it.archived }
            .filter { c -> categories.isEmpty() || c.categories.any { it in categories } || ("NA" in categories && c.categories.isEmpty()) }
            .filter { wanted == null || it.members[user.id] == wanted || (wanted == "APPROVED" && it.members[user.id] == "ADMIN") }
            .filter { term.isNullOrBlank() || it.name.lowercase().contains(term) }
            .filter { it.visibility != "PRIVATE" || it.members.containsKey(user.id) }
            .sortedBy { it.name }
        json(200, page(call, list.map { communityJson(it, user.id) }))
    }
    route("GET", "/web/workspaces/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val c = places.communities.firstOrNull { it.id == call.groups[0] || it.slug == call.groups[0] } ?: return@route empty(404)
        if (c.visibility == "PRIVATE" && !c.members.containsKey(user.id)) empty(403) else json(200, communityJson(c, user.id))
    }
    route("GET", "/web/workspaces/([^/]+)/members") { call ->
        call.user ?: return@route empty(401)
        val c = places.communities.firstOrNull { it.id == call.groups[0] || it.slug == call.groups[0] } ?: return@route empty(404)
        val members = c.members.filterValues { it == "APPROVED" || it == "ADMIN" }.keys.mapNotNull { user(it) }
        json(200, page(call, members.map { mapOf("user" to (profile(it.id)?.let { p -> userJson(p) } ?: mapOf("id" to it.id,
            "username" to it.username, "displayName" to it.displayName, "email" to it.email))) }))
    }
    route("PUT", "/web/workspaces/([^/]+)/users/join") { call ->
        val user = call.user ?: return@route empty(401)
        val c = places.communities.firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        val status = when {
            c.members[user.id] == "ADMIN" -> "ADMIN"
            c.visibility == "PUBLIC" || c.members[user.id] == "INVITED" -> "APPROVED"
            else -> "REQUESTED"
        }
        c.members[user.id] = status
        json(200, mapOf("status" to status))
    }
    route("PUT", "/web/workspaces/([^/]+)/users/leave") { call ->
        val user = call.user ?: return@route empty(401)
        val c = places.communities.firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        // The last admin cannot leave: someone has to manage the community (an error body, as every 400).
        if (c.members[user.id] == "ADMIN" && c.members.values.count { it == "ADMIN" } == 1)
            return@route json(400, mapOf("errorCode" to "LAST_ADMIN", "message" to "The last admin cannot leave"))
        c.members.remove(user.id)
        empty(200)
    }

    // Pages and subscriptions
    route("GET", "/web/pages") { call ->
        val user = call.user ?: return@route empty(401)
        val term = call.query("term")?.lowercase()
        val subscribedOnly = call.filters()["subscribedBy"] != null || call.filters()["subscribed"] == "true" ||
            call.filters()["status"] == "SUBSCRIBED"
        val followed = places.subscriptions[user.id].orEmpty()
        val list = places.pages.filter { term.isNullOrBlank() || it.name.lowercase().contains(term) }
            .filter { !subscribedOnly || it.id in followed }.sortedBy { it.name }
        json(200, page(call, list.map { pageJson(it) }))
    }
    route("GET", "/web/pages/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val p = places.pages.firstOrNull { it.id == call.groups[0] || it.slug == call.groups[0] } ?: return@route empty(404)
        json(200, pageJson(p))
    }
    route("GET", "/web/users/([^/]+)/subscriptions") { call ->
        val user = call.user ?: return@route empty(401)
        val url = call.request.requestUrl
        val ids = (url?.queryParameterValues("ids").orEmpty() + url?.queryParameterValues("targetIds").orEmpty())
            .filterNotNull().flatMap { it.split(',') }
        val followed = places.subscriptions[user.id].orEmpty()
        val autoPages = places.pages.filter { it.autoSubscribe }.map { it.id }
        json(200, ids.filter { it in followed }.map { mapOf("senderId" to it, "targetId" to it, "userId" to user.id,
            "autoSubscribe" to (it in autoPages)) })
    }
    route("POST", "/web/users/([^/]+)/subscriptions") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST") val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        val target = (body["targetId"] ?: body["senderId"])?.toString() ?: return@route empty(400)
        places.subscriptions.getOrPut(user.id) { ConcurrentHashMap.newKeySet() } += target
        json(201, mapOf("senderId" to target, "targetId" to target, "userId" to user.id, "autoSubscribe" to false))
    }
    route("DELETE", "/web/users/([^/]+)/subscriptions") { call ->
        val user = call.user ?: return@route empty(401)
        val target = call.query("targetId") ?: call.query("senderId") ?: return@route empty(400)
        if (places.pages.any { it.id == target && it.autoSubscribe }) return@route empty(403)
        places.subscriptions[user.id]?.remove(target)
        empty(200)
    }

    // One sender (a community, a page or a user), as the file details ask for a file's sender
    route("GET", "/web/senders/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val id = call.groups[0]
        val sender = places.communities.firstOrNull { it.id == id }?.let { communityJson(it, user.id) }
            ?: places.pages.firstOrNull { it.id == id }?.let { pageJson(it) }
            ?: user(id)?.let { mapOf("id" to it.id, "slug" to it.username, "displayName" to it.displayName, "typeName" to "user") }
            ?: return@route empty(404)
        json(200, sender + ("created" to places.created))
    }
    // Apps of a sender
    route("GET", "/web/senders/([^/]+)/apps") { call ->
        call.user ?: return@route empty(401)
        json(200, places.apps.filter { it.senderId == call.groups[0] }.map { appJson(it) })
    }
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val app = places.apps.firstOrNull { it.senderId == call.groups[0] && (it.id == call.groups[1]) } ?: return@route empty(404)
        json(200, appJson(app))
    }

    // Documents: a folder's content, and one file
    route("GET", "/web/senders/([^/]+)/files") { call ->
        call.user ?: return@route empty(401)
        // Top-level documents sit in the documents app's root folder, whose id the app asks for.
        val parent = call.query("parentId")
        val list = places.documents.filter { it.senderId == call.groups[0] && it.parentId == parent }
            .sortedWith(compareBy({ !it.folder }, { it.name }))
        json(200, page(call, list.map { documentJson(it) }))
    }
    // A file's content, as the app downloads it (FileDetails.downloadPath)
    route("GET", "/web/senders/([^/]+)/documents/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val d = places.documents.firstOrNull { it.senderId == call.groups[0] && it.id == call.groups[1] && !it.folder } ?: return@route empty(404)
        val bytes = places.contents.getOrPut(d.id) { documentBytes(d) }
        empty(200).setHeader("Content-Type", d.contentType ?: "application/octet-stream")
            .setHeader("Content-Disposition", "attachment; filename=\"${d.name}\"").setBody(okio.Buffer().write(bytes))
    }
    route("GET", "/web/senders/([^/]+)/files/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val d = places.documents.firstOrNull { it.senderId == call.groups[0] && it.id == call.groups[1] } ?: return@route empty(404)
        json(200, documentJson(d))
    }

    // The authors of files, by file id: the documents list shows who added each file.
    route("GET", "/web/senders/([^/]+)/file/authors/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val ids = call.request.requestUrl?.queryParameterValues("ids").orEmpty().filterNotNull()
            .flatMap { it.split(',') }.toSet()
        json(200, places.documents.filter { it.senderId == call.groups[0] && it.id in ids && it.authorId != null }
            .mapNotNull { d -> profile(d.authorId!!)?.let { d.id to userJson(it) } }.toMap())
    }
    // Wiki articles: the children of an article (or the top level), and one article
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)/wiki/articles/children/v2") { call ->
        call.user ?: return@route empty(401)
        val list = places.articles.filter { it.senderId == call.groups[0] && it.appId == call.groups[1] && it.parentId == call.query("parentId") }
        json(200, page(call, list.sortedBy { it.title }.map { articleJson(it) }, defaultSize = 10))
    }
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)/wiki/articles/children") { call ->
        call.user ?: return@route empty(401)
        json(200, places.articles.filter { it.senderId == call.groups[0] && it.appId == call.groups[1] && it.parentId == call.query("parentId") }
            .sortedBy { it.title }.map { articleJson(it) })
    }
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)/wiki/articles/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val a = places.articles.firstOrNull { it.appId == call.groups[1] && it.id == call.groups[2] } ?: return@route empty(404)
        json(200, articleJson(a))
    }

    // Search
    route("GET", "/web/(page-categories|workspace-categories)/all") { call ->
        call.user ?: return@route empty(401)
        val names = if (call.groups[0] == "page-categories") places.pages.flatMap { it.categories } else places.communities.flatMap { it.categories }
        json(200, names.distinct().map { mapOf("id" to it, "name" to it, "created" to 0L, "modified" to 0L) })
    }
    route("GET", "/web/search/?") { call ->
        val user = call.user ?: return@route empty(401)
        json(200, page(call, searchHits(user.id, call.query("term").orEmpty(), call.filters()["type"])))
    }
    route("GET", "/web/search/grouped") { call ->
        val user = call.user ?: return@route empty(401)
        val hits = searchHits(user.id, call.query("term").orEmpty(), null)
        val groups = hits.groupBy { it["typeName"] as String }
        json(200, mapOf(
            "aggregations" to mapOf("type" to groups.map { (type, list) -> mapOf("key" to type, "count" to list.size) }),
            "groups" to groups.mapValues { (_, list) -> list.take(3) },
            "suggestions" to emptyList<Any>(),
        ))
    }
}

/** What a user can see that matches [term] (in the name or title), optionally of one type. */
private fun StubBackend.searchHits(userId: String, term: String, type: String?): List<Map<String, Any?>> {
    val t = term.lowercase()
    if (t.isBlank()) return emptyList()
    val hits = mutableListOf<Map<String, Any?>>()
    places.pages.filter { it.name.lowercase().contains(t) }.forEach {
        hits += mapOf("id" to it.id, "typeName" to "page", "displayName" to it.name, "slug" to it.slug, "displayNameInitials" to initials(it.name))
    }
    places.communities.filter { it.name.lowercase().contains(t) && (it.visibility != "PRIVATE" || it.members.containsKey(userId)) }.forEach {
        hits += mapOf("id" to it.id, "typeName" to "workspace", "displayName" to it.name, "slug" to it.slug, "displayNameInitials" to initials(it.name))
    }
    // A private community's articles and files only show to its members (not to those only invited).
    fun visible(senderId: String) = places.communities.none { it.id == senderId && it.visibility == "PRIVATE" && it.members[userId] !in setOf("APPROVED", "ADMIN") }
    places.articles.filter { it.title.lowercase().contains(t) && visible(it.senderId) }.forEach {
        hits += mapOf("id" to it.id, "typeName" to "wiki-article", "displayName" to it.title, "senderId" to it.senderId,
            "appId" to it.appId, "modified" to it.modified, "senderName" to senderName(it.senderId))
    }
    places.documents.filter { !it.folder && it.name.lowercase().contains(t) && visible(it.senderId) }.forEach {
        hits += mapOf("id" to it.id, "typeName" to "file", "displayName" to it.name, "senderId" to it.senderId,
            "parentId" to it.parentId, "modified" to it.modified, "senderName" to senderName(it.senderId))
    }
    // Each hit also names its target (the sender, app or folder it opens in) and its sender, as the
    // app reads them.
    return hits.filter { type == null || it["typeName"] == type }.map { hit ->
        val senderId = (hit["senderId"] ?: hit["id"]) as String
        hit + mapOf(
            "target" to mapOf("name" to hit["typeName"], "params" to mapOf(
                "id" to hit["id"], "senderId" to senderId, "libraryId" to (hit["appId"] ?: ""), "parentId" to hit["parentId"])),
            "sender" to mapOf("id" to senderId, "displayName" to senderName(senderId),
                "displayNameInitials" to initials(senderName(senderId)), "typeName" to senderType(senderId)),
        )
    }
}
