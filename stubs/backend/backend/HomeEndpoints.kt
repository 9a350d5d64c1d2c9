// Stand-in for the backend's home area (test and launcher use only): the public maintenance notice,
// the content languages and each user's chosen one, the votes of poll widgets, each user's
// notifications, the landing pages with their widget layouts and hero teasers, all held in
// memory. A vote cast is counted and listed as the voter's answer until the voter takes it back;
// a notification stays unseen and unclicked until its user marks it. Seeded at start: a few unread
// notifications for each user, the landing page "Start" with its widgets and hero teaser, and the
// Canteen page's content app with a poll. While the maintenance is switched on (PUT /web/maintenance),
// the other calls are answered with 503.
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
    /** Notifications: each the JSON object the app reads, plus "userId", its recipient. */
    val notifications = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    /** Landing pages (id, name, slug, typeName, visibility, displayName). */
    val landingPages = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Widget layouts by landing page or content app id: the JSON object the app reads. */
    val widgetLayouts = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Features the instance's administrators switched on or off (e.g. "styles_css"), over the instance's defaults. */
    val features = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Hero teasers by landing page id: the "topic" object the app reads. */
    val heroTeasers = ConcurrentHashMap<String, Map<String, Any?>>()

    /**
     * Publishes a landing page [name] whose widget layout holds [widgets] (each the widget object the app
     * reads: id, key, settings) in its one slot, in that order; returns the page's id. The layout is
     * stored under the name the backend gives a landing page's layout ("landing-page-<id>").
     */
    fun landingPage(name: String, widgets: List<Map<String, Any?>>): String {
        val id = UUID.randomUUID().toString()
        landingPages += mapOf("id" to id, "name" to name, "slug" to name.lowercase().replace(' ', '-'),
            "typeName" to "landing-page", "visibility" to "PUBLIC", "displayName" to name)
        layout("landing-page-$id", widgets)
        return id
    }

    /**
     * Stores the widget layout [layout] (e.g. "landing-page-<id>", or "app-content-<id>" for a content
     * app) with [widgets] in its one slot, in that order, each under the layout's slot key.
     */
    fun layout(layout: String, widgets: List<Map<String, Any?>>) {
        val slot = "layout-$layout-slot-main"
        widgetLayouts[layout] = mapOf("name" to layout,
            "settings" to mapOf("rows" to listOf(mapOf("name" to "row-1", "slots" to listOf(mapOf("cols" to 12, "name" to "main"))))),
            "widgets" to mapOf(slot to widgets.mapIndexed { i, w -> w + mapOf("slot" to slot, "priority" to i) }))
    }

    /** The option ids of the poll widget [widgetId], read from the widget layouts that hold it. */
    fun pollOptions(widgetId: String): List<String> = widgetLayouts.values
        .flatMap { (it["widgets"] as? Map<*, *>).orEmpty().values }.flatMap { (it as? List<*>).orEmpty() }
        .map { it as? Map<*, *> }.firstOrNull { it?.get("id") == widgetId }
        ?.let { ((it["settings"] as? Map<*, *>)?.get("_options") as? List<*>).orEmpty() }
        ?.mapNotNull { (it as? Map<*, *>)?.get("id") as? String }.orEmpty()

    /**
     * Tells [recipient] that [author] did something of [typeName] (e.g. "new-comment",
     * "user-mention", "user-follow") on the target [targetName]/[targetId]; returns its id. The
     * message's arguments are [arguments] where given (e.g. s1, the follower's name), the target's
     * parameters [params] (its id, and e.g. its senderId).
     */
    fun notify(recipient: StubUser, author: StubUser?, typeName: String, messageKey: String,
               targetName: String, targetId: String, excerpt: String? = null,
               arguments: Map<String, String>? = null, params: Map<String, Any?> = mapOf("id" to targetId)): String {
        val id = UUID.randomUUID().toString()
        notifications += mutableMapOf(
            "id" to id, "userId" to recipient.id, "typeName" to typeName, "messageKey" to messageKey,
            "author" to author?.let {
                mapOf("id" to it.id, "displayName" to it.displayName, "slug" to it.username,
                    "displayNameInitials" to it.displayName.split(' ').filter { w -> w.isNotEmpty() }.joinToString("") { w -> w.take(1) },
                    "color" to "#1565C0", "imageUrls" to mapOf<String, String>())
            },
            "messageArguments" to (arguments ?: mapOf("s1" to targetName, "s2" to (author?.displayName ?: ""))),
            "clicked" to false, "seen" to false, "created" to System.currentTimeMillis(),
            "excerpt" to excerpt, "targetId" to targetId,
            "target" to mapOf("name" to targetName, "params" to params))
        return id
    }
}

val StubBackend.home: HomeStore get() = homeStore.getOrPut(this) { HomeStore() }
private val homeStore = java.util.WeakHashMap<StubBackend, HomeStore>()

/**
 * What a user of the start meets: unread notifications for each user (a colleague follows them,
 * mentions them in a post, adds a file to the Canteen page) and the Canteen page's content app with
 * a poll (content styles switched on).
 */
private fun StubBackend.seedHome() {
    users.forEachIndexed { i, user ->
        val other = users[(i + 1) % users.size].takeIf { it != user } ?: return@forEachIndexed
        home.notify(user, other, "user-follow", "NOTIFICATIONS.USER.FOLLOW_ONE", "user", other.id,
            arguments = mapOf("s1" to other.displayName))
        val post = postTimelineItem(other, "Lunch at noon, ${user.displayName}?")["id"] as String
        home.notify(user, other, "user-mention", "NOTIFICATIONS.MENTION.TIMELINE-ITEM", "timeline_item", post,
            arguments = mapOf("s1" to other.displayName))
        home.notify(user, other, "file-created", "NOTIFICATIONS.FILE.CREATED", "file", "page-canteen-plan",
            arguments = mapOf("s1" to other.displayName, "s2" to "Plan.txt", "s3" to "Canteen"),
            params = mapOf("id" to "page-canteen-plan", "senderId" to "page-canteen"))
    }
    places.apps += StubApp("page-canteen-content", "page-canteen", "content", "Lunch corner")
    home.layout("app-content-page-canteen-content", listOf(poll("Lunch choice?", "Soup", "Salad")))
    home.features["styles_css"] = mapOf("available" to true)
}

private fun poll(question: String, vararg answers: String) = mapOf("id" to "poll-${UUID.randomUUID()}", "key" to "poll",
        "settings" to mapOf("question" to question, "_maxAnswers" to 1,
            "_options" to answers.mapIndexed { i, a -> mapOf("id" to "${i + 1}", "answer" to a) }))

/** The landing page "Start", seeded once the server runs: its links lead to the server's domain (answered as the host each request came to). */
private fun StubBackend.seedLandingPage() {
    val start = home.landingPage("Start", listOf(
        poll("Where shall the summer party be?", "At the lake", "In the park"),
        mapOf("id" to "links-start", "key" to "bookmarking", "settings" to mapOf("_title" to "Links",
            "_bookmarks" to listOf(mapOf("title" to "The canteen", "url" to "https://$domain/pages/page-canteen")))),
        mapOf("id" to "blog-start", "key" to "blog", "settings" to mapOf("_title" to "News", "_articleCount" to 3)),
        mapOf("id" to "files-start", "key" to "latestfiles", "settings" to mapOf("_title" to "Canteen files", "_fileCount" to 3,
            "_app" to mapOf("id" to "page-canteen-files", "senderId" to "page-canteen"))),
        mapOf("id" to "wiki-start", "key" to "wiki", "settings" to mapOf("_title" to "Canteen wiki", "_articleCount" to 3,
            "_appId" to "page-canteen-wiki", "_senderId" to "page-canteen"))))
    fun slide(headline: String) = mapOf("headline" to headline, "link" to "https://$domain/pages/page-canteen")
    home.heroTeasers[start] = mapOf("id" to "hero-start", "title" to "Welcome", "lastModified" to null,
        "topTeaser" to slide("Welcome to the company"), "teasers" to listOf(slide("The canteen's new menu")))
}

internal fun StubBackend.homeEndpoints() {
    seedHome()
    val landingPageSeeded = java.util.concurrent.atomic.AtomicBoolean()
    gates += { if (landingPageSeeded.compareAndSet(false, true)) seedLandingPage(); null }
    // While the maintenance is on, the backend answers every call but the notice's and sign-in with 503.
    gates += { request ->
        val path = request.requestUrl?.encodedPath.orEmpty()
        if (home.maintenanceActive && !path.startsWith("/web/maintenance") && path != "/api/oauth/token") empty(503) else null
    }
    // An administrator switches the maintenance on or off, with its message.
    route("PUT", "/web/maintenance") { call ->
        call.user ?: return@route empty(401)
        val body = parse(call.body) as? Map<*, *> ?: return@route empty(400)
        home.maintenanceActive = body["active"] == true
        home.maintenanceMessage = body["message"] as? String ?: ""
        json(200, mapOf("active" to home.maintenanceActive, "message" to home.maintenanceMessage))
    }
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
        // Every option of the poll (as its widget layout lists them) is counted, unvoted ones with 0.
        val options = home.pollOptions(call.groups[0])
        json(200, (options + (counts.keys - options.toSet())).map { mapOf("optionId" to it, "count" to (counts[it] ?: 0)) })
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
    notificationEndpoints()
    landingPageEndpoints()
    widgetContentEndpoints()
    blogWidgetEndpoints()
}

private fun StubBackend.notificationEndpoints() {
    fun mine(call: Call): List<MutableMap<String, Any?>>? {
        val user = call.user ?: return null
        val types = call.request.requestUrl?.queryParameterValues("typeNames")?.filterNotNull().orEmpty()
        return home.notifications.filter { it["userId"] == user.id && (types.isEmpty() || it["typeName"] in types) }
    }
    fun counts(list: List<Map<String, Any?>>) = mapOf(
        "userFollow" to list.count { it["typeName"] == "user-follow" },
        "userMention" to list.count { it["typeName"] == "user-mention" },
        "newComment" to list.count { it["typeName"] == "new-comment" })
    fun shown(n: Map<String, Any?>) = n - "userId"
    route("GET", "/web/notifications") { call ->
        val list = (mine(call) ?: return@route empty(401)).sortedByDescending { it["created"] as Long }
        val page = call.query("_page")?.toIntOrNull() ?: 0
        val size = call.query("_pageSize")?.toIntOrNull() ?: 20
        val content = list.drop(page * size).take(size)
        val pages = (list.size + size - 1) / size
        json(200, mapOf("content" to content.map(::shown), "totalElements" to list.size, "totalPages" to pages,
            "number" to page, "size" to size, "numberOfElements" to content.size,
            "first" to (page == 0), "last" to (page >= pages - 1)))
    }
    route("GET", "/web/notifications/status") { call ->
        val list = mine(call) ?: return@route empty(401)
        json(200, mapOf("unseen" to counts(list.filter { it["seen"] == false }),
            "unclicked" to counts(list.filter { it["clicked"] == false })))
    }
    route("PUT", "/web/notifications/action/mark-(seen|clicked)") { call ->
        val list = mine(call) ?: return@route empty(401)
        list.forEach { it[call.groups[0]] = true }
        json(200, mapOf("unseen" to counts(list.filter { it["seen"] == false }),
            "unclicked" to counts(list.filter { it["clicked"] == false })))
    }
    route("PUT", "/web/notifications/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val notification = home.notifications.firstOrNull { it["id"] == call.groups[0] } ?: return@route empty(404)
        if (notification["userId"] != user.id) return@route empty(403)
        val clicked = (parse(call.body) as? Map<*, *>)?.get("clicked") as? Boolean ?: true
        notification["clicked"] = clicked
        json(200, shown(notification))
    }
}

private fun StubBackend.landingPageEndpoints() {
    route("GET", "/web/landing-pages") { call ->
        call.user ?: return@route empty(401)
        json(200, home.landingPages)
    }
    route("GET", "/web/widget-layouts/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val layout = home.widgetLayouts[call.groups[0]]
            ?: mapOf("name" to call.groups[0], "settings" to mapOf("rows" to listOf<Any>()), "widgets" to mapOf<String, Any>())
        linked(call, layout)
    }
    route("GET", "/?web/coyo-hero-teaser-service/teaser/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        linked(call, mapOf("topic" to home.heroTeasers[call.groups[0]]))
    }
}

/**
 * [body] as the answer to [call], its links to the stub's own host ([StubBackend.domain]) led to the host the
 * request came to (the domain the app signed in to), so the app opens them itself rather than in a browser.
 */
private fun StubBackend.linked(call: Call, body: Any?) = json(200, body).apply {
    setBody(getBody()!!.readUtf8().replace("https://$domain/", "https://${call.request.getHeader("Host") ?: call.request.getHeader(":authority")}/"))
}

/** The contents of the wiki and file widgets: read from the places' apps, articles and documents. */
private fun StubBackend.widgetContentEndpoints() {
    fun senderJson(senderId: String) = mapOf("id" to senderId, "typeName" to "page",
        "displayName" to (places.pages.firstOrNull { it.id == senderId }?.name
            ?: places.communities.firstOrNull { it.id == senderId }?.name ?: senderId))
    fun articleJson(a: StubArticle) = mapOf("id" to a.id, "title" to a.title, "sender" to senderJson(a.senderId), "modified" to a.modified,
        "href" to "https://$domain/${if (places.pages.any { it.id == a.senderId }) "pages" else "workspaces"}/${a.senderId}/apps/wiki/${a.appId}/list/view/${a.id}")
    route("GET", "/web/widgets/wiki/latest") { call ->
        call.user ?: return@route empty(401)
        val appId = call.query("appId")
        val count = call.query("count")?.toIntOrNull() ?: 5
        linked(call, places.articles.filter { appId == null || it.appId == appId }.sortedByDescending { it.modified }
            .take(count).map(::articleJson))
    }
    route("GET", "/web/widgets/wikiarticle/article/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val article = places.articles.firstOrNull { it.id == call.groups[0] } ?: return@route empty(404)
        linked(call, articleJson(article))
    }
    route("GET", "/web/widgets/latest-files") { call ->
        call.user ?: return@route empty(401)
        val appId = call.query("appId")
        val count = call.query("count")?.toIntOrNull() ?: 5
        val app = places.apps.firstOrNull { it.id == appId }
        val files = places.documents.filter { !it.folder && (app == null || it.senderId == app.senderId) }
            .sortedByDescending { it.modified }.take(count).map {
                mapOf("id" to it.id, "senderId" to it.senderId, "name" to it.name, "displayName" to it.name,
                    "modified" to it.modified, "created" to it.modified, "contentType" to it.contentType,
                    "length" to it.length, "folder" to false, "parentId" to it.parentId, "typeName" to "file")
            }
        json(200, mapOf("appId" to (appId ?: ""), "files" to files))
    }
}

/** The blog widgets' articles: read from the feed's blog articles (the news feed's JSON objects). */
private fun StubBackend.blogWidgetEndpoints() {
    fun widgetArticle(a: Map<String, Any?>): Map<String, Any?> {
        val sender = a["sender"] as? Map<*, *>
        val senderId = a["senderId"] as? String ?: sender?.get("id") as? String
        val appId = a["appId"] as? String
        val params = mapOf("id" to a["id"], "senderId" to senderId, "appId" to appId, "senderType" to (sender?.get("typeName") ?: "page"))
        return mapOf("id" to a["id"], "title" to (a["title"] ?: ""),
            "senderName" to (a["senderName"] ?: sender?.get("displayName") ?: ""),
            "publishDate" to (a["publishDate"] ?: a["created"]), "modified" to (a["updated"] ?: a["modified"]),
            "teaserText" to a["teaserText"], "appDisplayname" to a["appName"],
            "articleTarget" to mapOf("name" to "blog-article", "params" to params),
            "appTarget" to mapOf("name" to "app", "params" to params),
            "senderTarget" to mapOf("name" to "sender", "params" to params))
    }
    fun newestFirst() = feed.articles.reversed()
    route("POST", "/web/widgets/blog/latest") { call ->
        call.user ?: return@route empty(401)
        val body = parse(call.body) as? Map<*, *>
        val appIds = (body?.get("appIds") as? List<*>).orEmpty().filterIsInstance<String>()
        val count = (body?.get("count") as? Number)?.toInt() ?: 5
        json(200, newestFirst().filter { appIds.isEmpty() || it["appId"] in appIds }.take(count).map(::widgetArticle))
    }
    route("GET", "/web/widgets/blogarticle/article/([^/]+)") { call ->
        call.user ?: return@route empty(401)
        val article = feed.articles.firstOrNull { it["id"] == call.groups[0] } ?: return@route empty(404)
        json(200, widgetArticle(article))
    }
    route("GET", "/web/suggestions/blog-articles") { call ->
        call.user ?: return@route empty(401)
        val size = call.query("_pageSize")?.toIntOrNull() ?: 5
        val offset = call.query("_offset")?.toIntOrNull() ?: 0
        json(200, mapOf("content" to newestFirst().drop(offset).take(size).map(::widgetArticle)))
    }
}
