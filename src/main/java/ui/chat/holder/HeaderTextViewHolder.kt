/*
 * Binds wiki and blog article search results into a row with a title, a sender and a modified
 * date. Both types go through bindText because they supply the same three fields. Other
 * SearchResultItem types leave the views unchanged.
 */
package ui.chat.holder

import app.search.SearchResultItem
import app.ui.binding.GlobalSearchArticleBinding
import app.common2.formatShortDate
import app.common2.stripHtml

class HeaderTextViewHolder(private val binding: GlobalSearchArticleBinding) : BaseChatViewHolder(binding.root){
    /**
     * uiModel is stored first, for every type, matching the other holders.
     */
    override fun bind(uiModel: SearchResultItem) {
        this.uiModel = uiModel
        when(uiModel){
            is SearchResultItem.SearchWikiArticleEntity -> {
                bindText(uiModel.title, uiModel.senderName, uiModel.modified)
            }

            is SearchResultItem.SearchBlogArticleEntity -> {
                bindText(uiModel.title, uiModel.senderName, uiModel.modified)
            }

            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchTimelinePostEntity,
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchFileEntity,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchSectionFooter,
            is SearchResultItem.SearchSectionHeader,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSenderEntity -> {}
        }
    }

    /**
     * HTML is stripped from title and sender. modifiedDate is a Long timestamp turned into text by
     * formatShortDate. All three views are overwritten on each article bind, so a recycled row
     * keeps no old text.
     */
    private fun bindText(title: String, senderName: String, modifiedDate: Long) {
        binding.titleText.setText(title.stripHtml())
        binding.senderName.setText(senderName.stripHtml())
        binding.modifiedText.setText(modifiedDate.formatShortDate())
    }
}
