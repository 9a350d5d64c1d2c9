package app.mapping

import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** The stored row of a wiki article as the server sends it, with the likes and comment count merged into it. */
fun WikiArticleResponse.toWikiArticle(): WikiArticle = WikiArticle(
    id = id,
    appId = appId,
    senderId = senderId,
    title = title,
    typeName = typeName,
    author = author,
    permissions = permissions,
    revisionNumber = revisionNumber,
    subscriptionToken = subscriptionToken,
    defaultLanguage = defaultLanguage,
    modified = modified,
    translations = translations,
    wikiArticles = wikiArticles,
    likeCountResponse = likeCountResponse,
    commentCount = commentCount
)
