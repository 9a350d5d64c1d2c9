/*
 * Binds timeline-post search results: a sender/recipient line in which a marker character is drawn
 * as a caret icon, plus the post text and date. Only SearchTimelinePostEntity is drawn. The holder
 * also implements MoreOptionCallback; it ignores option taps and passes shown/hidden events on to
 * the interface's own implementation.
 */
package ui.chat.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.image.AvatarImageLoader
import app.moreoptions.MoreOption
import app.search.SearchResultItem

import app.ui.binding.ItemGlobalSearchTimelinePostBinding
import com.quaranix.reisser.engage.android.R
import app.common2.formatShortDate
import app.common2.stripHtml

class SenderViewHolder(
    private val binding: ItemGlobalSearchTimelinePostBinding,
    imageLoader: AvatarImageLoader,
) : BaseChatViewHolder(binding.root), MoreOptionCallback {

    override fun bind(uiModel: SearchResultItem) {
        this.uiModel = uiModel
        when (uiModel) {
            is SearchResultItem.SearchTimelinePostEntity -> {
                val senderRecipient = binding.senderRecipient
                val originalText = uiModel.displayName.stripHtml()
                // indexOf returns the earliest match, so only the first marker gets the icon; any
                // later markers stay as plain characters.
                val toReplace = "\uffeb"
                val spannable = SpannableString(originalText)
                // Plain text is set first, so the line is filled even when the name is empty (the
                // loop never runs) or the drawable can't be loaded.
                senderRecipient.text = originalText
                // Replaces the arrow marker with a caret icon
                for (i in 0 until spannable.length) {
                    // The body doesn't use i, so every pass repeats the same check, index and
                    // span. Example: a 12-character name runs it 12 times and ends as one pass
                    // would.
                    if (originalText.contains(toReplace)) {
                        val index = originalText.indexOf(toReplace)
                        val drawable = ContextCompat.getDrawable(senderRecipient.context, R.drawable.ic_caret_right)
                        if (drawable != null) {
                            // Top is 10 and bottom is the intrinsic height, so the drawn icon is
                            // 10 px shorter than its intrinsic height, e.g. 24 becomes 14.
                            drawable.setBounds(0, 10, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            // The span covers exactly the one marker character at index.
                            // INCLUSIVE_EXCLUSIVE only matters if text is later inserted at its
                            // edges.
                            spannable.setSpan(
                                ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                                index,
                                index + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // The SpannableString replaces the plain text only when the drawable
                            // loads; otherwise the plain text set above stays.
                            senderRecipient.text = spannable
                        }
                    } else {
                        senderRecipient.text = originalText
                    }
                }
                // Post text and date are set whether or not a marker was found.
                binding.textView.text = uiModel.text.stripHtml()
                binding.dateView.text = uiModel.modified.formatShortDate()
            }
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchFileEntity,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity,
            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchBlogArticleEntity,
            is SearchResultItem.SearchWikiArticleEntity,
            is SearchResultItem.SearchSectionHeader,
            is SearchResultItem.SearchSenderEntity,
            is SearchResultItem.SearchSectionFooter -> {
                // doNothing
            }
        }
    }

    /**
     * Option taps are ignored for these rows.
     */
    override fun <T : MoreOption> onMoreOption(moreOptionItem: T) {

    }

    /**
     * Shown and hidden events go to MoreOptionCallback's own implementation.
     */
    override fun <T : MoreOption> onOptionShown(moreOptionItem: T) {
        super.onOptionShown(moreOptionItem)
    }

    override fun <T : MoreOption> onOptionHidden(moreOptionItem: T) {
        super.onOptionHidden(moreOptionItem)
    }
}
