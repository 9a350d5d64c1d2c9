/*
 * Binds section header search results through data binding, giving the binding a translated label
 * and a count, each as LiveData. Other types are ignored.
 */
package ui.chat.holder

import androidx.lifecycle.MutableLiveData
import app.repository2.StringProvider
import app.search.SearchResultItem
import app.ui.binding.ItemGlobalSearchHeaderBinding

class ReactionViewHolder(
    private val binding: ItemGlobalSearchHeaderBinding,
    private val translationsRepository: StringProvider,
) :
    BaseChatViewHolder(binding.root) {

    /**
     * This bind doesn't assign uiModel, so the base field stays null on a new holder or keeps
     * whatever was set earlier.
     */
    override fun bind(uiModel: SearchResultItem) {

        when (uiModel) {
            is SearchResultItem.SearchSectionHeader -> {
                // The label is looked up by resource id and given as LiveData rather than a
                // string. The count is wrapped in a new MutableLiveData on each bind, holding that
                // item's fixed value.
                binding.text = translationsRepository.getLiveString(uiModel.labelResource)
                binding.count = MutableLiveData(uiModel.count)
            }
            is SearchResultItem.SearchFileEntity,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchTimelinePostEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity,
            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchBlogArticleEntity,
            is SearchResultItem.SearchSenderEntity,
            is SearchResultItem.SearchSectionFooter,
            is SearchResultItem.SearchWikiArticleEntity -> {
                // Do nothing
            }
        }
    }
}
