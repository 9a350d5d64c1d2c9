// Stand-in for the backend's feed area (test and launcher use only): timeline items, their likes,
// read marks and reports, comments and the blog news feed, all held in memory (subscriptions and
// a sender's apps are the places area's). A post created is listed in the timeline and pushed to
// the other users; a comment and a like are pushed on their topics; a like or a delete changes what is listed.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The feed state of one stub backend. */
class FeedStore {
    /** Timeline items, newest last, as their JSON maps. */
    val items = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    /** "type/id" -> ids of the senders that like it. */
    val likes = ConcurrentHashMap<String, MutableSet<String>>()
    /** user id -> ids of the timeline items the user has read. */
    val read = ConcurrentHashMap<String, MutableSet<String>>()
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Comments as JSON maps, with "targetType" and "targetId". */
    val comments = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    /** Blog articles of the news feed, newest last. */
    val articles = CopyOnWriteArrayList<Map<String, Any?>>()
}

val StubBackend.feed: FeedStore get() = feedStore.getOrPut(this) { FeedStore() }
private val feedStore = java.util.WeakHashMap<StubBackend, FeedStore>()

private fun StubBackend.feedSenderJson(user: StubUser): Map<String, Any?> = mapOf(
    "id" to user.id, "slug" to user.username, "displayName" to user.displayName,
    "displayNameInitials" to user.displayName.split(' ').filter { it.isNotEmpty() }.joinToString("") { it.take(1) },
    "typeName" to "user")

/** The uploads a request [body] names in its "attachments" (by uid), as the backend describes attached files. */
private fun attachmentsOf(body: Map<String, Any?>): List<Map<String, Any?>> =
    (body["attachments"] as? List<*>).orEmpty().mapNotNull { uploads[(it as? Map<*, *>)?.get("uid")] }.map {
        mapOf("id" to it.uid, "name" to it.name, "displayName" to it.name, "contentType" to it.contentType,
            "length" to it.bytes.size.toLong(), "created" to System.currentTimeMillis(),
            "downloadUrl" to "/web/uploads/${it.uid}", "storage" to "LOCAL_BLOB_STORAGE")
    }

/** Stores a post by [author] on the timeline of [targetId] (the author's own when null). */
fun StubBackend.postTimelineItem(author: StubUser, text: String, targetId: String? = null, linkPreviews: List<Any?> = emptyList(),
                                 attachments: List<Map<String, Any?>> = emptyList()): Map<String, Any?> {
    val item = mutableMapOf<String, Any?>(
        "id" to UUID.randomUUID().toString(), "itemType" to "POST", "type" to "post",
        "author" to feedSenderJson(author), "recipientIds" to listOf(targetId ?: author.id),
        "recipients" to listOf((targetId?.let { user(it) } ?: author).let { feedSenderJson(it) }),
        "data" to mapOf("message" to text, "text" to text), "created" to System.currentTimeMillis(),
        "attachments" to attachments, "linkPreviews" to linkPreviews, "subscriptionToken" to UUID.randomUUID().toString())
    feed.items += item
    // Every other signed-in user hears of the new post (the timeline's new-posts banner).
    val event = moshi.adapter(Any::class.java).toJson(mapOf("event" to "timelineItemCreated",
        "content" to mapOf("id" to item["id"], "authorId" to author.id, "token" to item["subscriptionToken"])))
    users.filter { it.id != author.id }.forEach { stomp.publish("/user/topic/timeline.item.created", event, it.id) }
    return item
}

/** Stores a comment by [author] from its request [body] (targetId, targetType, message, ...). */
fun StubBackend.postComment(author: StubUser, body: Map<String, Any?>): Map<String, Any?> {
    val comment = body.toMutableMap().apply {
        put("id", UUID.randomUUID().toString()); put("author", feedSenderJson(author)); put("authorId", author.id)
        put("created", System.currentTimeMillis()); put("modified", get("created")); put("edited", false)
        put("target", mapOf("id" to body["targetId"], "typeName" to body["targetType"])); put("attachments", attachmentsOf(body))
    }
    feed.comments += comment
    // Every signed-in user hears of it on the comment topic, with the permissions the user has.
    users.forEach { stomp.publish("/topic/comment", moshi.adapter(Any::class.java).toJson(
        mapOf("event" to "commentCreated", "content" to commentFor(comment, it.id))), it.id) }
    return comment
}

/** Stores [userId]'s like of the [type] target [id] (or its removal) and pushes the new count on the type's like topic to the other users. */
fun StubBackend.like(type: String, id: String, userId: String, liked: Boolean = true): Map<String, Any?> {
    val likers = feed.likes.getOrPut("$type/$id") { ConcurrentHashMap.newKeySet() }
    if (liked) likers += userId else likers -= userId
    val event = mapOf("event" to when (type) { "comment" -> "commentLike"; "file" -> "fileLike"; else -> "like" },
        "content" to mapOf("target" to mapOf("id" to id, "typeName" to type), "sender" to mapOf("id" to userId, "typeName" to "user"),
            "created" to liked, "count" to likers.size))
    // The other signed-in users hear of it (the liker's app counts its own like itself).
    users.filter { it.id != userId }.forEach { stomp.publish("/topic/like.$type", moshi.adapter(Any::class.java).toJson(event), it.id) }
    return likeCount(type, id, userId)
}

/**
 * Publishes a blog article by [author] in the blog app [appId] of sender [senderId] (a page or
 * community): it is listed by the app's articles and in the news feed.
 */
fun StubBackend.postBlogArticle(author: StubUser, senderId: String, appId: String, title: String, teaser: String): Map<String, Any?> {
    val now = System.currentTimeMillis()
    val article = mapOf<String, Any?>(
        "id" to UUID.randomUUID().toString(), "appId" to appId, "senderId" to senderId, "title" to title,
        "senderName" to (places.pages.firstOrNull { it.id == senderId }?.name ?: places.communities.firstOrNull { it.id == senderId }?.name),
        "teaserText" to teaser, "created" to now, "modified" to now, "publishDate" to now, "showTeaserWithText" to true,
        "published" to true, "typeName" to "blog-article", "author" to feedSenderJson(author), "authorId" to author.id,
        "parentPublic" to true, "commentsEnabled" to true, "commentsFrozen" to false)
    feed.articles += article
    return article
}

/** The article as [userId] sees it: its permissions, like count and comment count. */
private fun StubBackend.articleFor(article: Map<String, Any?>, userId: String): Map<String, Any?> {
    val id = article["id"] as String
    val own = article["authorId"] == userId
    return article + mapOf(
        "_permissions" to mapOf("edit" to own, "like" to true, "comment" to true, "delete" to own, "share" to true),
        "likeCountResponse" to likeCount("blog-article", id, userId),
        "commentCount" to feed.comments.count { it["targetId"] == id })
}

/** The comment as [userId] sees it: its permissions and its replies' count. */
private fun StubBackend.commentFor(comment: Map<String, Any?>, userId: String): Map<String, Any?> {
    val own = comment["authorId"] == userId
    return comment + mapOf(
        "_permissions" to mapOf("edit" to own, "like" to true, "comment" to true, "delete" to own),
        "subCommentCount" to feed.comments.count { it["targetId"] == comment["id"] },
        "likeCountResponse" to likeCount("comment", comment["id"] as String, userId))
}

private fun StubBackend.likeCount(type: String, id: String, userId: String?): Map<String, Any?> {
    val likers = feed.likes["$type/$id"].orEmpty()
    return mapOf("count" to likers.size, "likedBySender" to (userId != null && userId in likers))
}

/** The item as [userId] sees it: its permissions, read state, like count and subscription. */
private fun StubBackend.itemFor(item: Map<String, Any?>, userId: String): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val own = (item["author"] as Map<String, Any?>)["id"] == userId
    val id = item["id"] as String
    return item + mapOf(
        "unread" to (id !in feed.read[userId].orEmpty()),
        "_permissions" to mapOf("edit" to own, "like" to true, "share" to true, "comment" to true, "delete" to own),
        "permissions" to mapOf("edit" to own, "like" to true, "share" to true, "comment" to true, "delete" to own),
        "likeCountResponse" to likeCount("timeline-item", id, userId),
        "subscribedForNotifications" to (id in places.subscriptions[userId].orEmpty()),
        "commentCount" to feed.comments.count { it["targetId"] == id })
}

/** Items on the timeline of [senderId]: all of them for the personal timeline, else the sender's. */
private fun StubBackend.timelineOf(senderId: String, type: String?): List<Map<String, Any?>> =
    feed.items.reversed().filter { item ->
        @Suppress("UNCHECKED_CAST")
        type == "personal" || (item["author"] as Map<String, Any?>)["id"] == senderId ||
            senderId in (item["recipientIds"] as List<String>)
    }

/** One page of [all] as the backend's paged content response. */
private fun StubBackend.feedPage(call: Call, all: List<Any?>, defaultSize: Int = 20): Map<String, Any?> {
    val size = call.query("_pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultSize
    val offset = call.query("_offset")?.toIntOrNull()?.takeIf { it > 0 }
        ?: (call.query("_page")?.toIntOrNull() ?: 0) * size
    val content = all.drop(offset).take(size)
    return mapOf("content" to content, "totalElements" to all.size, "numberOfElements" to content.size,
        "size" to size, "number" to offset / size, "totalPages" to (all.size + size - 1) / size,
        "first" to (offset == 0), "last" to (offset + content.size >= all.size))
}

internal fun StubBackend.feedEndpoints() {
    // The Company News page's blog, whose articles the news tab lists.
    places.apps += StubApp("page-news-blog", "page-news", "blog", "Blog")
    users.firstOrNull()?.let { author ->
        postBlogArticle(author, "page-news", "page-news-blog", "Welcome to the news", "What the news page tells of")
        postBlogArticle(author, "page-news", "page-news-blog", "The new canteen menu", "Fresh food every day")
        postBlogArticle(author, "page-news", "page-news-blog", "Summer party", "Save the date")
    }
    // A shared post by the second user: the post, and the share's own text.
    users.getOrNull(1)?.let { author ->
        val now = System.currentTimeMillis()
        feed.items += mutableMapOf("id" to UUID.randomUUID().toString(), "itemType" to "POST", "author" to feedSenderJson(author),
            "recipientIds" to listOf(author.id), "recipients" to listOf(feedSenderJson(author)), "data" to mapOf("text" to "Our team day was great"),
            "created" to now, "subscriptionToken" to UUID.randomUUID().toString(), "relevantShare" to mapOf("id" to UUID.randomUUID().toString(),
                "author" to feedSenderJson(author), "created" to now, "data" to mapOf("text" to "Worth a read")))
    }
    // Shares by the second user of the Company News page, its wiki's welcome article and an event of it.
    users.getOrNull(1)?.let { author ->
        val now = System.currentTimeMillis()
        val page = places.pages.first { it.id == "page-news" }
        val sender = mapOf("id" to page.id, "slug" to page.slug, "displayName" to page.name, "typeName" to "page")
        fun share(type: String, data: Map<String, Any?>, text: String) {
            feed.items += mutableMapOf("id" to UUID.randomUUID().toString(), "itemType" to type, "author" to feedSenderJson(author),
                "recipientIds" to listOf(author.id), "recipients" to listOf(feedSenderJson(author)), "data" to data, "created" to now,
                "subscriptionToken" to UUID.randomUUID().toString(), "relevantShare" to mapOf("id" to UUID.randomUUID().toString(),
                    "author" to feedSenderJson(author), "created" to now, "data" to mapOf("text" to text)))
        }
        val article = places.articles.first { it.id == "${page.id}-welcome" }
        share("WIKI", mapOf("article" to mapOf("id" to article.id, "typeName" to "wiki-article", "title" to article.title, "created" to now,
            "sender" to sender, "app" to mapOf("id" to article.appId, "created" to now, "modified" to now, "key" to "wiki", "name" to "Wiki",
                "displayName" to "Wiki", "senderId" to page.id, "slug" to article.appId),
            "articleTarget" to mapOf("name" to "article", "params" to mapOf("id" to article.id, "appId" to article.appId,
                "appSlug" to article.appId, "appKey" to "wiki", "senderId" to page.id, "senderSlug" to page.slug, "senderType" to "page")))),
            "Start with our wiki")
        // The event as the timeline row reads it ("event") and as its details read it ("sharedEvent").
        val event = mapOf("id" to "event-summer-party", "title" to "Summer party on the roof", "location" to "Roof terrace",
            "date" to "2027-07-02T18:00:00", "startDate" to "2027-07-02T18:00:00", "endDate" to "2027-07-02T23:00:00", "allDay" to false)
        share("EVENT", mapOf("event" to event, "sharedEvent" to event), "See you there")
        share("PAGE", mapOf("page" to mapOf("id" to page.id, "displayName" to page.name, "description" to page.description,
            "subscribersCount" to places.subscriptions.values.count { page.id in it }, "isPublic" to page.public,
            "articleTarget" to mapOf("name" to "page", "params" to mapOf("id" to page.id, "slug" to page.slug)))), "Follow the news page")
    }
    // Posts by the second user on the timelines of the Sales community and the IT Service page (their timeline apps).
    users.getOrNull(1)?.let { author ->
        postTimelineItem(author, "The sales meeting moves to Friday", "community-sales")
        postTimelineItem(author, "New laptops are ready for pick-up", "page-it")
    }
    // An event shared on the timeline, as its permission check reads it.
    route("GET", "/web/events/([^/]+)") { call ->
        if (call.user == null) return@route empty(401)
        feed.items.mapNotNull { (it["data"] as? Map<*, *>)?.get("sharedEvent") as? Map<*, *> }.firstOrNull { it["id"] == call.groups[0] }
            ?.let { json(200, it) } ?: empty(404)
    }
    // The new items come wrapped: {"page": <the first page>}.
    route("GET", "/web/timeline-items(/new)?") { call ->
        val user = call.user ?: return@route empty(401)
        val items = timelineOf(call.query("senderId") ?: user.id, call.query("type")).map { itemFor(it, user.id) }
        val page = feedPage(call, items, 8)
        json(200, if (call.groups[0].isEmpty()) page else mapOf("page" to page))
    }
    route("GET", "/web/timeline-items/new/count") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        json(200, feed.items.count { (it["author"] as Map<String, Any?>)["id"] != user.id && it["id"] !in feed.read[user.id].orEmpty() })
    }
    route("GET", "/web/timeline-items/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        feed.items.firstOrNull { it["id"] == call.groups[0] }?.let { json(200, itemFor(it, user.id)) } ?: empty(404)
    }
    route("POST", "/web/timeline-items") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        @Suppress("UNCHECKED_CAST")
        val text = ((body["data"] as? Map<String, Any?>)?.get("message") ?: "").toString()
        @Suppress("UNCHECKED_CAST")
        val target = (body["targetIds"] as? List<String>)?.firstOrNull()
        @Suppress("UNCHECKED_CAST")
        val previews = (body["webPreview"] as? Map<String, Any?>)?.get("links") as? List<Any?>
        json(201, itemFor(postTimelineItem(user, text, target, previews.orEmpty(), attachmentsOf(body)), user.id))
    }
    // A link's preview, made from the link itself (the stub reaches no web site).
    route("POST", "/web/web-previews") { call ->
        if (call.user == null) return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val urls = (parse(call.body) as? Map<String, Any?>)?.get("urls") as? List<String> ?: return@route empty(400)
        json(200, urls.mapIndexed { i, url -> mapOf("url" to url, "title" to (runCatching { java.net.URI(url).host }.getOrNull() ?: url),
            "description" to url, "position" to i) })
    }
    route("DELETE", "/web/timeline-items/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val item = feed.items.firstOrNull { it["id"] == call.groups[0] } ?: return@route empty(404)
        @Suppress("UNCHECKED_CAST")
        if ((item["author"] as Map<String, Any?>)["id"] != user.id) return@route empty(403)
        feed.items.remove(item)
        empty(200)
    }
    route("POST", "/web/(?:timeline-items|shares)/([^/]+)/read") { call ->
        val user = call.user ?: return@route empty(401)
        feed.read.getOrPut(user.id) { ConcurrentHashMap.newKeySet() } += call.groups[0]
        empty(200)
    }
    route("POST", "/(?:api|web)/reports") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        feed.reports += body + ("reporterId" to user.id)
        empty(201)
    }

    route("GET", "/web/like-targets/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val ids = call.request.requestUrl?.queryParameterValues("ids").orEmpty().filterNotNull()
            .flatMap { it.split(',') }.filter { it.isNotEmpty() }
        json(200, ids.associateWith { likeCount(call.groups[0], it, call.query("senderId") ?: user.id) })
    }
    route("POST", "/web/like-targets/([^/]+)/([^/]+)/likes/([^/]+)") { call ->
        if (call.user == null) return@route empty(401)
        json(200, like(call.groups[0], call.groups[1], call.groups[2]))
    }
    route("DELETE", "/web/like-targets/([^/]+)/([^/]+)/likes/([^/]+)") { call ->
        if (call.user == null) return@route empty(401)
        json(200, like(call.groups[0], call.groups[1], call.groups[2], liked = false))
    }
    route("GET", "/web/like-targets/([^/]+)/([^/]+)/likes") { call ->
        if (call.user == null) return@route empty(401)
        val likers = feed.likes["${call.groups[0]}/${call.groups[1]}"].orEmpty().mapNotNull { user(it) }
            .map { mapOf("sender" to feedSenderJson(it), "senderId" to it.id, "targetId" to call.groups[1], "targetType" to call.groups[0]) }
        json(200, feedPage(call, likers))
    }

    route("GET", "/web/comments/([^/]+)") { call ->
        if (call.user == null) return@route empty(401)
        val ids = call.request.requestUrl?.queryParameterValues("ids").orEmpty().filterNotNull()
            .flatMap { it.split(',') }.filter { it.isNotEmpty() }
        if (ids.isEmpty()) {
            feed.comments.firstOrNull { it["id"] == call.groups[0] }?.let { json(200, it) } ?: empty(404)
        } else {
            val uid = call.user!!.id
            json(200, ids.associateWith { id -> feedPage(call, feed.comments.filter { it["targetId"] == id }.map { commentFor(it, uid) }) })
        }
    }
    route("POST", "/web/comments") { call ->
        val user = call.user ?: return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        json(201, commentFor(postComment(user, body), user.id))
    }
    route("DELETE", "/web/comments/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        val comment = feed.comments.firstOrNull { it["id"] == call.groups[0] } ?: return@route empty(404)
        if (comment["authorId"] != user.id) return@route empty(403)
        feed.comments.remove(comment)
        // Every signed-in user hears of it on the comment topic, as of a new comment.
        users.forEach { stomp.publish("/topic/comment", moshi.adapter(Any::class.java).toJson(mapOf("event" to "commentDeleted", "content" to comment["id"])), it.id) }
        empty(200)
    }

    route("GET", "/web/blog/newsfeed") { call ->
        if (call.user == null) return@route empty(401)
        json(200, feedPage(call, feed.articles.reversed(), 12))
    }
    // A sender's blog app: its articles, newest first, paged, and one article.
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)/blog/articles") { call ->
        val user = call.user ?: return@route empty(401)
        val all = feed.articles.reversed().filter { it["senderId"] == call.groups[0] && it["appId"] == call.groups[1] }
        json(200, feedPage(call, all.map { articleFor(it, user.id) }, 12))
    }
    route("GET", "/web/senders/([^/]+)/apps/([^/]+)/blog/articles/([^/]+)") { call ->
        val user = call.user ?: return@route empty(401)
        feed.articles.firstOrNull { it["id"] == call.groups[2] && it["appId"] == call.groups[1] }
            ?.let { json(200, articleFor(it, user.id)) } ?: empty(404)
    }
}
