package app.globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.features.TranslationViewModel
import app.features.UiModel
import app.repository2.FileDetailsDataSource
import app.repository2.Resource
import app.repository2.StringProvider
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import com.quaranix.reisser.engage.android.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common2.LiveDataBuilder
import kotlin.coroutines.CoroutineContext

/**
 * Runs search coroutines in the scope ViewBindings gives for this model and publishes results
 * through LiveData.
 */
class GlobalSearchViewModel(
        private val translationsRepository: StringProvider,
        private val globalSearchRepository: FileDetailsDataSource)
	: TranslationViewModel(translationsRepository), CoroutineScope {

	private var searchJob: Job? = null

	internal val groupedSearchResults = MutableLiveData<Resource<List<Any>>>()

	private var searchType = MutableLiveData(GlobalSearchResultType.EVERYTHING)
	/**
	 * Observers see a change only when the type really differs, so setting the same type twice
	 * notifies them once.
	 */
	private val searchTypeLive: LiveData<GlobalSearchResultType> = searchType.distinctUntilChanged()
	internal val searchTerm = MutableLiveData<String>()

	val navigationEvents = LiveDataBuilder<UiModel>()

	/**
	 * Recomputed on the main thread each time groupedSearchResults is set.
	 */
	val searchResults: LiveData<List<SearchResultItem>> = groupedSearchResults.map { groupResults(it) }

	val title: String = translationsRepository.getString(R.string.global_search_title)

	private fun groupResults(searchResults: Resource<List<Any>>): List<SearchResultItem> {
		return listOf()
	}

	/**
	 * Builds one section: a header, the given results, then a show-all footer only when
	 * resultCount exceeds 3. Example: resultCount 5 with three results gives five items.
	 */
	fun groupResults(sectionTitleId: Int, resultCount: Int, results: List<SearchResultItem>, searchType: GlobalSearchResultType): List<SearchResultItem> {
		return mutableListOf<SearchResultItem>().apply {

			val section = SearchResultItem.SearchSectionHeader(sectionTitleId, resultCount)
			add(section)

			addAll(results)

			if (resultCount > 3) add(SearchResultItem.SearchSectionFooter(R.string.global_search_show_all_button, searchType))
		}
	}

	fun setSearchType(searchType: GlobalSearchResultType) {
		this.searchType.value = searchType
	}

	override val coroutineContext: CoroutineContext
		get() = viewModelScope.coroutineContext

	fun submitSearch(searchTerm: String) {
		// Each new search resets the type to EVERYTHING.
		setSearchType(GlobalSearchResultType.EVERYTHING)
		// Setting value from collect requires this coroutine to run on the main thread.
		searchJob = launch(coroutineContext) {
			globalSearchRepository.observeAttachments(searchTerm).collect {
				groupedSearchResults.value = it
			}
		}
	}


	data class GlobalSearchTranslationsUIModel(
			var searchHint: String? = null,
			var seeAlL: String? = null,
			var startSearch: String? = null,
			var everything: String? = null,
			var timelinePosts: String? = null,
			var pages: String? = null,
			var communities: String? = null,
			var files: String? = null,
			var blogArticles: String? = null,
			var wikiArticles: String? = null,
			var zeroMatchText: String? = null,
			var didYouMeanText: String? = null,
			var otherwiseText: String? = null,
			var suggestionsText: String? = null
	) : UiModel
}
