/*
 * Builds the web address of a wiki article when the copy-link option is picked, logs it and copies
 * it to the clipboard. The address joins the host, the sender type with an added "s", the sender
 * slug, the app slug and the article id, in that order.
 */
package app.wiki

import app.chat.attachment.copyToClipboard
import logging.Logger2
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOption
import app.timeline.TimelineItemOptionsCallback
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class ShareOptionListener(
  private val fragment: WikiDetailsFragment,
  private val response: AppResponse,
  private val article: WikiArticle
):
  TimelineItemOptionsCallback
{
  override fun <T : MoreOption> onCopyLink(option: T) {
    // Throws ClassCastException for any other option type.
    option as BlogOrWikiArticleMoreOption

    val navigator = fragment.navigator
    ("https://${navigator.sharedPrefsStorage.host}/${response.senderType}s/${response.senderSlug}" +
      "/apps/wiki/${response.slug}/list/view/${article.id}").also {
      Logger2.info("Wiki article URL: $it")
      fragment.requireContext().copyToClipboard(it)
    }
  }
}
