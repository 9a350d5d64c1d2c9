package app.persistence.dao

import app.model.LatestBlogArticle

/** The articles of the blog article widgets (`latest_blog_article`), per widget. */
abstract class ListRepository : BaseDao<LatestBlogArticle>() {

    abstract suspend fun find(widgetId: String): LatestBlogArticle?

    abstract suspend fun findAll(widgetId: String): List<LatestBlogArticle>
}
