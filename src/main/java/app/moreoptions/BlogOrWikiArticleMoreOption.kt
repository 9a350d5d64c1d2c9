/*
 * Carries a blog or wiki article's sender type, sender id and app id or slug, plus the id that
 * MoreOption requires.
 */
package app.moreoptions

data class BlogOrWikiArticleMoreOption(val senderType: String,
                                       val senderId: String,
                                       val appIdOrSlug: String,
                                       override val id: String) : MoreOption
