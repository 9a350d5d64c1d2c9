package ui.chat.holder

import app.repository2.StringProvider
import app.search.SearchResultItem
import app.ui.binding.GlobalSearchFooterBinding

/**
 * Binds the section footer label, looked up through the StringProvider by its label resource.
 */
class TranslatedTextViewHolder(
    private val binding: GlobalSearchFooterBinding,
    private val translationsRepository: StringProvider,
) : BaseChatViewHolder(binding.root) {
    override fun bind(uiModel: SearchResultItem) {
        this.uiModel = uiModel

        // Any result type other than a footer keeps whatever text was bound before.
        when(uiModel){
            is SearchResultItem.SearchSectionFooter -> {
                // The label is resolved by resource id at bind time, not stored as text on the
                // item.
                // It goes through setText, which observes it (the text field alone is never shown).
                binding.setText(translationsRepository.getLiveString(uiModel.labelResource))
            }
            is SearchResultItem.SearchTimelinePostEntity,
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchFileEntity,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchWikiArticleEntity,
            is SearchResultItem.SearchBlogArticleEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSectionHeader,
            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchSenderEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity -> {
                // Do nothing;
            }
        }
    }
}
