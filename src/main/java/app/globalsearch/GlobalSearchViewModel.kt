/*
 * Backs the global search screen: submitSearch collects grouped results for a term from
 * FileDetailsDataSource into groupedSearchResults. searchResults flattens those results into one
 * list of section headers, result items and "show all" footers. A footer's type can then go to
 * resultsOfType, which pages through every result of that type for the term held in searchTerm.
 * The chosen filter type is kept apart from the results and is reset to EVERYTHING on each new
 * search. Translator and applyTranslation gather the screen texts; applyTranslation fills one
 * shared GlobalSearchTranslationsUIModel and sends it over localUiEvents.
 */
package app.globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.paging.PagedList
import app.features.TranslationViewModel
import app.features.UiModel
import app.repository2.FileDetailsDataSource
import app.repository2.Resource
import app.repository2.StringProvider
import app.search.GlobalSearchGroupedUiModel
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import com.quaranix.reisser.engage.android.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common2.LiveDataBuilder
import kotlin.coroutines.CoroutineContext

class GlobalSearchViewModel(
        private val translationsRepository: StringProvider,
        private val globalSearchRepository: FileDetailsDataSource)
	: TranslationViewModel(translationsRepository), CoroutineScope {

	/**
	 * Holds the collection started by the latest submitSearch, so that a new search can cancel it
	 * before starting its own.
	 */
	var searchJob: Job? = null

	/**
	 * Raw result of the latest search; searchResults uses only the GlobalSearchGroupedUiModel
	 * entries in its data and ignores any others.
	 */
	internal val groupedSearchResults = MutableLiveData<Resource<List<Any>>>()

	private var searchType = MutableLiveData(GlobalSearchResultType.EVERYTHING)
	/**
	 * distinctUntilChanged keeps observers from getting the same type twice in a row, for example
	 * when submitSearch resets to EVERYTHING while EVERYTHING is already chosen.
	 */
	val searchTypeLive: LiveData<GlobalSearchResultType> = searchType.distinctUntilChanged()
	/**
	 * Read by resultsOfType, where an unset value counts as an empty term.
	 */
	internal val searchTerm = MutableLiveData<String>()

	val navigationEvents = LiveDataBuilder<UiModel>()

	/**
	 * Recomputed each time groupedSearchResults gets a new value.
	 */
	val searchResults: LiveData<List<SearchResultItem>> = groupedSearchResults.map { groupResults(it) }

	/**
	 * Read once at construction, so this text does not change if the strings change later.
	 */
	val title: String = translationsRepository.getString(R.string.global_search_title)

	/**
	 * A null data list gives an empty result. Groups with no type are dropped, and each other
	 * group becomes its own section, in the order the groups arrive.
	 */
	private fun groupResults(searchResults: Resource<List<Any>>): List<SearchResultItem> {
		return searchResults.data.orEmpty().filterIsInstance<GlobalSearchGroupedUiModel>().flatMap { group ->
			val type = group.globalSearchResultType ?: return@flatMap emptyList<SearchResultItem>()
			// The header count and the footer test use group.count, not the number of results
			// shown: a group with count 12 and 3 results yields header(12), the 3 results and a
			// footer.
			groupResults(sectionTitle(type), group.count, group.result.orEmpty(), type)
		}
	}

	/**
	 * The title of a type's section, the same text as its filter chip.
	 */
	fun sectionTitle(type: GlobalSearchResultType): Int = when (type) {
		GlobalSearchResultType.EVERYTHING -> R.string.global_search_chip_everything
		GlobalSearchResultType.PAGE -> R.string.global_search_chip_pages
		GlobalSearchResultType.COMMUNITY -> R.string.global_search_chip_communities
		GlobalSearchResultType.TIMELINE_POST -> R.string.global_search_chip_posts
		GlobalSearchResultType.BLOG_ARTICLE -> R.string.global_search_chip_blogs
		GlobalSearchResultType.WIKI_ARTICLE -> R.string.global_search_chip_wikis
		GlobalSearchResultType.FILE -> R.string.global_search_chip_files
	}

	/**
	 * All results of one type for the current term, page by page ("show all").
	 */
	fun resultsOfType(type: GlobalSearchResultType): LiveData<PagedList<SearchResultItem>> =
		globalSearchRepository.observeFileDetails(type, searchTerm.value.orEmpty()) ?: MutableLiveData()

	/**
	 * A section is its header, then every given result, then a footer only when resultCount is
	 * above 3. A count of 3 with 3 results gives 4 items; a count of 4 adds a footer carrying
	 * searchType for the show-all click.
	 */
	fun groupResults(sectionTitleId: Int, resultCount: Int, results: List<SearchResultItem>, searchType: GlobalSearchResultType): List<SearchResultItem> {
		return mutableListOf<SearchResultItem>().apply {

			val section = SearchResultItem.SearchSectionHeader(sectionTitleId, resultCount)
			add(section)

			addAll(results)

			if (resultCount > 3) add(SearchResultItem.SearchSectionFooter(R.string.global_search_show_all_button, searchType))
		}
	}

	/**
	 * Sets the value directly, so this must be called on the main thread.
	 */
	fun setSearchType(searchType: GlobalSearchResultType) {
		this.searchType.value = searchType
	}

	/**
	 * Uses viewModelScope's context, so every coroutine launched here, searchJob included, is
	 * cancelled when the view model is cleared.
	 */
	override val coroutineContext: CoroutineContext
		get() = viewModelScope.coroutineContext

	fun submitSearch(searchTerm: String) {
		setSearchType(GlobalSearchResultType.EVERYTHING)
		// Cancelling first stops an earlier search from writing its later results over this one's.
		searchJob?.cancel()
		searchJob = launch(coroutineContext) {
			globalSearchRepository.observeAttachments(searchTerm).collect {
				// Each emission replaces the whole result, and searchResults regroups it. Setting
				// value directly relies on viewModelScope running on the main thread.
				groupedSearchResults.value = it
			}
		}
	}


	/**
	 * The screen's texts: fixed ones read once, observed ones that follow the content language.
	 */
	val translator = Translator()

	/**
	 * getString is a single read from translationsRepository. translate forwards the id and
	 * arguments unchanged to the view model's own translate, spreading the arguments back out.
	 */
	inner class Translator {
		fun getString(id: Int): String = translationsRepository.getString(id)

		fun translate(id: Int, vararg formatArgs: Any?): LiveData<String> =
			this@GlobalSearchViewModel.translate(id, *formatArgs)
	}

	/**
	 * The translated texts of the screen, sent again each time one of them changes.
	 */
	val localUiEvents = MediatorLiveData<UiModel>()

	/**
	 * Puts each value of [text] into field [index] of [texts] (0 start search, 1 zero match, 2 did
	 * you mean, 3 otherwise, 4 suggestions, 5 show all, 6 search hint, 7 everything, 8 pages, 9
	 * communities, 10 timeline posts, 11 files, 12 blog articles, 13 wiki articles) and sends
	 * [texts] to [events].
	 */
	fun applyTranslation(
			viewModel: GlobalSearchViewModel,
			texts: GlobalSearchTranslationsUIModel,
			index: Int,
			events: MediatorLiveData<UiModel>,
			text: LiveData<String>,
	) {
		// MediatorLiveData rejects the same LiveData added again with a different observer, so
		// each text should be passed here only once. Any index outside 0 to 12 lands in
		// wikiArticles.
		events.addSource(text) { value ->
			when (index) {
				0 -> texts.startSearch = value
				1 -> texts.zeroMatchText = value
				2 -> texts.didYouMeanText = value
				3 -> texts.otherwiseText = value
				4 -> texts.suggestionsText = value
				5 -> texts.seeAlL = value
				6 -> texts.searchHint = value
				7 -> texts.everything = value
				8 -> texts.pages = value
				9 -> texts.communities = value
				10 -> texts.timelinePosts = value
				11 -> texts.files = value
				12 -> texts.blogArticles = value
				else -> texts.wikiArticles = value
			}
			// The same texts object is sent every time. An observer therefore sees every field
			// filled so far, and null for texts that have not arrived yet.
			events.value = texts
		}
	}

	companion object {
		/** A new, empty set of the screen's texts. */
		fun Translations() = GlobalSearchTranslationsUIModel()
	}

	/**
	 * The fields are mutable and shared with applyTranslation, so a held reference changes as new
	 * texts arrive, and its equals and hashCode change with it.
	 */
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
