/*
 * Binds file search results into a row with the title, the sender, the modification date and an
 * icon picked from the title's extension. Every other SearchResultItem type is listed explicitly
 * and leaves the views as they were. The binding's names don't match the data: dateView receives
 * the sender name and sizeView the formatted date.
 */
package ui.chat.holder

import app.attachment.AttachmentTypes
import app.channel.model.AttachmentIcons
import app.image.AvatarImageLoader
import app.search.SearchResultItem
import app.ui.binding.GlobalSearchFileBinding
import app.common2.formatShortDate
import app.common2.stripHtml

class AttachmentViewHolder(
    private val binding: GlobalSearchFileBinding,
    imageLoader: AvatarImageLoader,
) :
    BaseChatViewHolder(binding.root) {

    /**
     * uiModel is stored for every type, so the base field always holds the latest bound item even
     * when nothing is drawn.
     */
    override fun bind(uiModel: SearchResultItem) {
        this.uiModel = uiModel
        when (uiModel) {
            is SearchResultItem.SearchFileEntity -> {
                // HTML is stripped from the title and sender so that markup in search results
                // shows as plain text.
                binding.nameView.text = uiModel.title.stripHtml()
                binding.dateView.text = uiModel.senderName.stripHtml()
                binding.sizeView.text = uiModel.modified.formatShortDate()

                // The extension is read from the title itself, e.g. "report.pdf", not from a
                // separate file-name field. The false flag is passed unchanged to the icon lookup.
                val type = AttachmentTypes.attachmentTypeFromExtension(uiModel.title)
                val res = AttachmentIcons.getFileIconResource(type, false)
                binding.iconView.setImageResource(res)

            }

            is SearchResultItem.SearchTimelinePostEntity,
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchWikiArticleEntity,
            is SearchResultItem.SearchBlogArticleEntity,
            is SearchResultItem.SearchSectionHeader,
            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity,
            is SearchResultItem.SearchSectionFooter,
            is SearchResultItem.SearchSenderEntity -> {

            }
        }
    }
}
