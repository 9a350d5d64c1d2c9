package app.search

/**
 * code equals each entry's ordinal, so reordering entries breaks that match.
 */
enum class GlobalSearchResultType(
    val slug: String,
    val code: Int,
) {
    EVERYTHING("unsupported", 0),
    PAGE("page", 1),
    COMMUNITY("workspace", 2),
    TIMELINE_POST("timeline-item", 3),
    BLOG_ARTICLE("blog-article", 4),
    WIKI_ARTICLE("wiki-article", 5),
    FILE("file", 6);

    /** The types under the names the search screen and the search repository use. */
    companion object {
        val Pages = PAGE
        val Communities = COMMUNITY
        val Posts = TIMELINE_POST
        val TIMELINE_ITEM = TIMELINE_POST
        val Blogs = BLOG_ARTICLE
        val Wikis = WIKI_ARTICLE
        val Files = FILE
    }
}
