package app.common2

import app.model.News
import java.net.URI
import java.net.URISyntaxException

@Throws(URISyntaxException::class)
fun getWorkspaceId(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }

    val substringPart = "https://${URI(url).host}/workspaces/"
    val startIndex = substringPart.length

    return url.substring(startIndex).split("/").first()
}

@Throws(URISyntaxException::class)
fun getFileLibraryPath(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }

    val host = URI(url).host
    // The greedy .* ends the match at the last /apps/file-library/. With no match, the prefix is
    // empty and the result is the text before the url's first slash.
    val pattern = "https://$host/(pages|workspaces)/.*/apps/file-library/".toRegex()
    val prefix = pattern.find(url)?.value ?: ""

    return url.substring(prefix.length).split("/").first()
}

@Throws(URISyntaxException::class)
fun isBlogPostUrl(url: String?, domain: String): Boolean {
    if (!url.isNullOrEmpty() && matchesHost(url, domain))
        // Only /pages/ links qualify, and matches needs the whole url to fit.
        return "https://${URI(url).host}\\/pages\\/(.*)\\/apps\\/blog\\/(.*)\\/view\\/(.*)".toRegex()
            .matches(url)

    return false
}

fun parseBlogPost(url: String?): News {
    if (url.isNullOrEmpty()) {
        return News.default
    }

    val host = URI(url).host
    val id = url.substring(url.lastIndexOf('/') + 1)
    val pattern = "https://$host/(pages|workspaces)/(.*)/apps/blog/".toRegex()
    val blogId = pattern.find(url)?.value.orEmpty()
    val startIndex = blogId.length
    val endIndex = url.lastIndexOf("/view")
    val appId = url.substring(startIndex, endIndex)
    val senderId = getContainerId(url)

    return News(id = id, appId = appId, senderId = senderId)
}

fun matchesHost(url: String?, domain: String): Boolean {
    return when {
        url.isNullOrEmpty() -> false
        else -> {
            try {
                val uriHost = URI(url).host

                return uriHost == domain
            } catch (ex: Exception) {
                return false
            }
        }
    }
}

@Throws(URISyntaxException::class)
fun getWikiPageId(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }
    val host = URI(url).host
    val pattern = "https://$host/(pages|workspaces)/.*/apps/wiki/".toRegex()
    val prefix = pattern.find(url)?.value ?: ""

    return url.substring(prefix.length).split("/").first()
}

/**
 * For /pages/abc/def?ghi = abc
 */
@Throws(URISyntaxException::class)
fun getPageId(url: String?): String {

    if (url.isNullOrEmpty()) {
        return ""
    }

    val substringPart = "https://${URI(url).host}/pages/"
    val startIndex = substringPart.length

    return url.substring(startIndex).split("/").first()
}

/**
 * For /workspaces/abc/def?ghi = abc
 * For /pages/abc/def?ghi = abc
 */
@Throws(URISyntaxException::class)
fun getContainerId(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }

    val host = URI(url).host
    val pattern = "https://$host/(pages|workspaces)/".toRegex()
    val prefix = pattern.find(url)?.value ?: ""

    // Here the prefix is matched rather than just measured, so both /pages/ and /workspaces/ links
    // work.
    return url.substring(prefix.length).split("/").first()
}

// The same lookups called on the url itself, as the url handlers call them.
@JvmName("workspaceIdOf") fun String?.getWorkspaceId(): String = getWorkspaceId(this)
@JvmName("fileLibraryPathOf") fun String?.getFileLibraryPath(): String = getFileLibraryPath(this)
@JvmName("wikiPageIdOf") fun String?.getWikiPageId(): String = getWikiPageId(this)
@JvmName("pageIdOf") fun String?.getPageId(): String = getPageId(this)
@JvmName("containerIdOf") fun String?.getContainerId(): String = getContainerId(this)

/** The blog post a url names, as [parseBlogPost] reads it, called on the url. */
@JvmName("parseBlogPostOfUrl")
fun String?.parseBlogPost(): News = parseBlogPost(this)

/** The news a tapped article link opens: the blog post the url names. */
fun String.toNewsDetails(): News = parseBlogPost(this)
