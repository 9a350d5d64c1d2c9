/*
 * Builds a web link to a blog post from the server host in shared preferences and the news item's
 * sender type, sender id, app id and id, logs it, then copies it to the clipboard.
 */
package app.news

import app.chat.attachment.copyToClipboard
import app.model.News
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOption
import app.timeline.TimelineItemOptionsCallback
import logging.Logger2

class BlogPostShareOption(
    private val fragment: NewsDetailsFragment,
    private val item: News
) : TimelineItemOptionsCallback {

    override fun <T : MoreOption> onCopyLink(moreOptionItem: T) {
        // A hard cast, so any option that is not a BlogOrWikiArticleMoreOption throws
        // ClassCastException here.
        moreOptionItem as BlogOrWikiArticleMoreOption

        val fragmentScope = fragment.featureModule
        val newsSenderType = item.senderType
        val newsSenderId = item.senderId
        val newsAppId = item.appId
        val newsId = item.id

        val postUrl = buildString {
            append("https://")
            append(fragmentScope.sharedPrefsStorage.getServerHost())
            append('/')
            append(newsSenderType)
            append('/')
            append(newsSenderId)
            append("/apps/blog/")
            append(newsAppId)
            append("/view/")
            append(newsId)
        }
        Logger2.log("Blog post URL: $postUrl")
        // A fragment with no context copies nothing.
        fragment.context?.let {
            it.copyToClipboard(postUrl)
        }
    }

}
