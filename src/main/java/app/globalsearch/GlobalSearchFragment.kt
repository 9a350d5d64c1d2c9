/*
 * Runs the global search screen, driven by a toolbar SearchView whose submitted text is written to
 * the view model's searchTerm. onViewCreated observes searchTerm, the grouped and flat results and
 * the search type with IndexedObserver instances, and observes localUiEvents with a
 * DispatchingObserver plus a replaceable ViewStateObserver. Type filter chips use the type code as
 * their view id, so checking a chip, showing all of a section and mapping a checked id back to a
 * type all meet on that code. Expanding the menu item enters search mode, which hides bottom
 * navigation and the filter bar; collapsing it cancels the search job and restores them. Result
 * clicks open the matching detail screen through the feature module.
 */
package app.globalsearch

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachment.fadeOutDefault
import app.chat.attachment.hideKeyboard
import app.chat.attachment.requestFocusAndShowKeyboard
import app.chat.attachment.toVisibility
import app.common2.floatDpToPx
import app.common2.systemDpToPx
import app.content.DispatchingObserver
import app.di.CallbackDispatcher
import app.features.BaseScreen
import app.fileDetails.FileInfo
import app.model.News
import app.ui.clicks.ClickActionListener
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.databinding.FragmentGlobalSearchBinding
import app.search.SearchResultItem
import app.search.GlobalSearchResultType
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recyclerview.ColleaguesDecoration
import io.noties.markwon.Markwon

/**
 * Implementing both listener interfaces lets footer clicks reach onShowAllClick and result clicks
 * reach onItemClick on this fragment.
 */
class GlobalSearchFragment :
  BaseScreen(R.layout.fragment_global_search), OnShowAllClickListener, OnSearchItemClickListener {

  val binding by viewBinding(FragmentGlobalSearchBinding::bind)

  /**
   * The start-search state of the screen: its text and the view that shows it.
   */
  val binding2 get() = StartSearchViews(requireView())

  /**
   * binding2 builds a new instance on every read, so these lookups repeat each time, and
   * requireView throws if the fragment has no view.
   */
  class StartSearchViews(root: View) {
    val startSearchText: TextView = root.findViewById(R.id.startSearchText)
    val clearView: View = root.findViewById(R.id.initSearchView)
  }
  val viewModel: GlobalSearchViewModel by viewModel()
  private val searchResultsAdapter by inject<GlobalSearchAdapter>()
  private val globalSearchAdapter by inject<GlobalSearchAdapter>()


  /**
   * Built lazily, so the dp-to-px conversion runs only on first access.
   */
  private val itemDecoration by lazy {
      ColleaguesDecoration(
        systemDpToPx(12),
        true,
      )
  }


  private val textRenderer by inject<Markwon>()


  /**
   * Assigned in onCreateOptionsMenu and null before then, so enterSearchMode and exitSearchMode
   * use safe calls and skip the item if the menu has not been created.
   */
  var searchMenuItem: MenuItem? = null

  /**
   * Works only in HomeActivity. It shows viewModel.title as the toolbar title and as content
   * descriptions, shows the avatar, expands the app bar with animation, ties lift-on-scroll to
   * searchRecyclerView and fades out the floating action button. Each view lookup may return null,
   * so each step is a safe call.
   */
  override fun hideAppBarContent() {
    super.hideAppBarContent()

    if (activity !is HomeActivity) return
    val activity = activity ?: return

    val toolBarTitle = activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)
    toolBarTitle?.text = viewModel.title
    val toolBarTitleDescription =
      getActivity()?.findViewById<TextView>(R.id.home_fragment_toolbar_title)
    toolBarTitleDescription?.contentDescription = viewModel.title
    val whiteLabelToolbarTitleImage =
      getActivity()
        ?.findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)
    whiteLabelToolbarTitleImage?.contentDescription = viewModel.title

    val toolbarAvatar =
      activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)
    toolbarAvatar?.visibility = View.VISIBLE

    val appBarLayout =
      activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
    appBarLayout?.apply {
        setExpanded(true, true)
        setLiftOnScrollTargetViewId(R.id.searchRecyclerView)
      }

    val floatingActionButton =
      activity.findViewById<FloatingActionButton>(R.id.floatActionButton)
    floatingActionButton?.fadeOutDefault(200)
  }

  fun setFilterChipsVisible(boolean: Boolean) {
    binding.tagScroll.visibility = boolean.toVisibility()
  }

  fun setResultsVisible(boolean: Boolean) {
    binding.resultsList.visibility = boolean.toVisibility()
  }

  /**
   * Rebuilds the chip group on each call, removing old chips first so that repeated calls do not
   * pile up. For example, showSuggestions(true, listOf("a", "b")) shows the card with two chips
   * and its title and divider. showSuggestions(false) hides the card, clears the chips and hides
   * those sections because the default list is empty.
   */
  fun showSuggestions(boolean: Boolean, suggestions: List<String>? = emptyList()) {
    with(binding) {
      resultCard.visibility = boolean.toVisibility()
      suggestionChips.removeAllViews()

      suggestions?.let { list ->
          list.forEach { suggestion ->
              suggestionChips.addView(
                Chip(
                    context,
                    null,
                    R.attr.SuggestionsChipChoiceStyle
                  )
                  .apply {
                    text = suggestion
                    chipStrokeWidth = floatDpToPx(1f)
                    // Each chip hands its own suggestion text to ItemClickListener, so a tap acts
                    // on that term.
                    setOnClickListener(ItemClickListener(this@GlobalSearchFragment, suggestion))
                  },
              )
          }
      }
      // Title, chips and divider follow whether the list is non-empty; a null list passes null to
      // toVisibility.
      suggestionsTitle.visibility = suggestions?.isNotEmpty().toVisibility()
      suggestionChips.visibility = suggestions?.isNotEmpty().toVisibility()
      suggestionsDivider.visibility = suggestions?.isNotEmpty().toVisibility()
    }
  }

  /**
   * Returns early if the menu has no globalSearch item. Otherwise the item starts hidden until
   * enterSearchMode shows it.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.global_search_menu, menu)
      val searchItem = menu.findItem(R.id.globalSearch) ?: return

      searchMenuItem = searchItem
      searchItem.isVisible = false

      val searchView: SearchView =
          searchItem.actionView as SearchView

        searchView.apply {
          maxWidth = 10000
          isIconifiedByDefault = true

          setOnQueryTextListener(
              object : SearchView.OnQueryTextListener {
                // Only clearing the text does anything here; non-empty edits are ignored because
                // searching happens on submit. Clearing hides progress, chips, suggestions and
                // results, registers a new results observer, removes the type chips and scrolls
                // their row back to the start.
                override fun onQueryTextChange(newText: String?): Boolean {
                  if (newText.isNullOrEmpty()) {
                      binding.progressBar.visibility = View.GONE
                      setFilterChipsVisible(false)
                      showSuggestions(false)
                      setResultsVisible(false)
                      // Each call replaces the previous ViewStateObserver on localUiEvents with a
                      // new one.
                      observeResults(true)
                    binding.tagChips.removeAllViews()
                    binding.tagScroll.scrollTo(0, 0)
                  }
                  return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                  // Blank queries are ignored: "   " trims to "" and returns true without updating
                  // searchTerm. A query that is not blank is stored as typed, without trimming.
                  if (query?.trimStart().isNullOrEmpty()) return true
                  // Writing searchTerm reaches the IndexedObserver with index 0 that onViewCreated
                  // registers.
                  viewModel.searchTerm.value = query
                  searchView.hideKeyboard()
                  return true
                }
              },
            )
        }

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
          override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
              enterSearchMode()
              return true
          }

          override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
            // Cancels any running search before the screen leaves search mode, so results do not
            // arrive after collapse.
            viewModel.searchJob?.cancel()
            exitSearchMode()
            return true
          }
        })
  }

  /**
   * Hides bottom navigation and the filter bar, shows the search menu item, switches to the n50
   * background, then focuses content and opens the keyboard.
   */
  fun enterSearchMode() {
    activity
        ?.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      ?.visibility = View.GONE
    searchMenuItem?.isVisible = true
    binding.filterBar.visibility = View.GONE
    binding.content.setBackgroundResource(R.color.n50)
    binding.content.requestFocusAndShowKeyboard()
  }

  /** Makes the search item visible so the menu can expand it. */
  fun prepareSearch() = enterSearchMode()

  /**
   * Reverses enterSearchMode's visibility and background changes but does not touch focus or the
   * keyboard.
   */
  private fun exitSearchMode() {
    activity
        ?.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      ?.visibility = View.VISIBLE
    searchMenuItem?.isVisible = false
    binding.filterBar.visibility = View.VISIBLE
    binding.content.setBackgroundResource(R.color.white)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setHasOptionsMenu(true)
    binding.apply {
      // Setting the binding's lifecycle owner must come before the observers below so that binding
      // expressions follow the view lifecycle.
      lifecycleOwner = viewLifecycleOwner
      viewModel.localUiEvents.observe(viewLifecycleOwner, DispatchingObserver(binding, this@GlobalSearchFragment))
        // Checked-change events on the type chips go through a CallbackDispatcher built on this
        // fragment.
        tagChips.setOnCheckedChangeListener(CallbackDispatcher(this@GlobalSearchFragment))
        // Each LiveData gets its own IndexedObserver index: 0 searchTerm, 1 groupedSearchResults,
        // 2 searchResults, 3 searchTypeLive.
        viewModel.searchTerm.observe(
          viewLifecycleOwner,
          IndexedObserver(
          this@GlobalSearchFragment ,
          0,
        ),
      )
      searchInput.setOnClickListener(ClickActionListener(this@GlobalSearchFragment))
        searchInput.hint = viewModel.translator.getString(R.string.global_search_title)
    }
      // Adds a ViewStateObserver to localUiEvents next to the DispatchingObserver registered
      // above; later calls replace only this one.
      observeResults(true)
        viewModel.groupedSearchResults.observe(
          viewLifecycleOwner,
            IndexedObserver(
            this@GlobalSearchFragment,
            1,
          ),
        )
      viewModel.searchResults.observe(
        viewLifecycleOwner,
          IndexedObserver(
          this@GlobalSearchFragment,
          2,
        ),
      )

        viewModel.searchTypeLive.observe(
          viewLifecycleOwner,
            IndexedObserver(
            this@GlobalSearchFragment,
            3,
          ),
        )

    // Feed the localized texts of the screen into the view model's UI events
    with(viewModel) {
      // Every call shares one Translations instance and the localUiEvents LiveData and pairs a
      // slot index with one translated string. Slots 0 and 5–13 carry the title, show-all button,
      // hint and chip labels; slots 1–4 carry the empty-result texts.
      val texts = GlobalSearchViewModel.Translations()
      val events = localUiEvents
      applyTranslation(this, texts, 0, events, translator.translate(R.string.global_search_title))
      applyTranslation(this, texts, 5, events, translator.translate(R.string.global_search_show_all_button))
      applyTranslation(this, texts, 6, events, translator.translate(R.string.global_search_hint))
      applyTranslation(this, texts, 7, events, translator.translate(R.string.global_search_chip_everything))
      applyTranslation(this, texts, 8, events, translator.translate(R.string.global_search_chip_pages))
      applyTranslation(this, texts, 9, events, translator.translate(R.string.global_search_chip_communities))
      applyTranslation(this, texts, 10, events, translator.translate(R.string.global_search_chip_posts))
      applyTranslation(this, texts, 11, events, translator.translate(R.string.global_search_chip_files))
      applyTranslation(this, texts, 12, events, translator.translate(R.string.global_search_chip_blogs))
      applyTranslation(this, texts, 13, events, translator.translate(R.string.global_search_chip_wikis))
      // This string takes a format argument, which is given a single space here.
      applyTranslation(
        this, texts, 1, events,
        translator.translate(R.string.global_search_empty_error_term_did_not_match, " "),
      )
      applyTranslation(
        this, texts, 2, events,
        translator.translate(R.string.global_search_empty_error_did_you_mean),
      )
      applyTranslation(
        this, texts, 3, events,
        translator.translate(R.string.global_search_empty_error_otherwise),
      )
      applyTranslation(
        this, texts, 4, events,
        translator.translate(R.string.global_search_empty_error_suggestions),
      )
    }
    // Set after the observers above are registered; results only lay out once this layout manager
    // is in place.
    binding.resultsList.layoutManager = LinearLayoutManager(requireContext())
  }

  /**
   * Dispatches on the item's subtype. Only opening a blog article also collapses the search view.
   * Sender entities open something only for type "page" or "workspace", and any other item type is
   * ignored.
   */
  override fun onItemClick(item: SearchResultItem) {
    when (item) {
      is SearchResultItem.SearchBlogArticleEntity -> {
        // The News passed on carries only id, appId and senderId.
        val news =
            News(
                id = item.id,
                appId = item.appId,
                senderId = item.senderId,
            )
        getFeatureModule().openFeedNews(news)
          searchMenuItem?.collapseActionView()
      }
      is SearchResultItem.SearchWikiArticleEntity -> {
          getFeatureModule()
          .openWikiArticle(
            item.id,
            item.appId,
            item.senderId,
          )
      }
      is SearchResultItem.SearchFileEntity -> {
            getFeatureModule()
          .openFileDetails(
              FileInfo(
                id = item.id,
                parentId = item.parentId,
                senderId = item.senderId,
                null,
              ),
          )
      }
      is SearchResultItem.SearchSenderEntity -> {
        when (item.type) {
          "page" -> getFeatureModule().openEvtaRiaDetail(item.idOrSlug)
          "workspace" ->   getFeatureModule().openCommunityDetails(item.idOrSlug)
        }
      }
      is SearchResultItem.SearchTimelinePostEntity ->   getFeatureModule().openTimelineDetails(item.id)
      else -> {}
    }
  }

  /**
   * Checks the chip whose id equals the footer's type code, which addChip assigns, scrolls the tag
   * row to that chip, then sets the search type. A chip for that type must exist, because
   * checkedChip is read without a null check.
   */
  override fun onShowAllClick(type: SearchResultItem.SearchSectionFooter) {
    with(binding.tagChips) {
      check(type.searchType.code)
      val checkedChip = findViewById<Chip>(checkedChipId)
      binding.tagScroll.smoothScrollTo(
        checkedChip.left,
        checkedChip.top,
      )
    }
    viewModel.setSearchType(type.searchType)
  }

  /**
   * Maps each listed type to its drawable; null or any other type, such as EVERYTHING, gets the
   * everything icon.
   */
  fun getChipIcon(type: GlobalSearchResultType?): Drawable? {
    val context = binding.root.context
    val resourceId =
      when (type) {
        GlobalSearchResultType.Pages ->  R.drawable.ic_global_search_type_pages
        GlobalSearchResultType.Communities ->  R.drawable.ic_global_search_type_communities
        GlobalSearchResultType.Posts ->  R.drawable.ic_global_search_type_timeline_posts
        GlobalSearchResultType.Blogs ->   R.drawable.ic_global_search_type_blog_articles
        GlobalSearchResultType.Wikis ->   R.drawable.ic_global_search_type_wiki_articles
        GlobalSearchResultType.Files ->   R.drawable.ic_global_search_type_files
        else ->   R.drawable.ic_global_search_type_everything
      }
    return ContextCompat.getDrawable(context, resourceId)
  }

  /**
   * Uses type.code as the chip's view id, so checkedChipId converts straight back to a type in
   * onTypeChecked and onShowAllClick. The checked mark is hidden and the type icon is shown
   * instead.
   */
  fun addChip(
    icon: Drawable?,
    label: String,
    type: GlobalSearchResultType,
    isSelected: Boolean,
  ) {
    val chip= Chip(context, null, R.attr.ChipChoiceStyle)
    with(chip) {
      id = type.code
      text = label
      chipStrokeWidth = floatDpToPx(1f)
      chipIcon = icon
      isCheckedIconVisible = false
      isChipIconVisible = true
      isChecked = isSelected
    }
    binding.tagChips.addView(chip)
  }

  /**
   * Holds the current ViewStateObserver so that observeResults can remove it before adding a new
   * one.
   */
  private var resultsObserver: ViewStateObserver? = null

  /**
   * Swaps observers rather than adding more. Calling it twice leaves one ViewStateObserver on
   * localUiEvents, built with the latest flag.
   */
  fun observeResults(boolean: Boolean) {
    resultsObserver?.let { viewModel.localUiEvents.removeObserver(it) }
    val observer = ViewStateObserver(this@GlobalSearchFragment , boolean)
    resultsObserver = observer
    viewModel.localUiEvents.observe(
      viewLifecycleOwner,
      observer,
    )
  }


  /**
   * A type chip was checked (chip ids are type codes); no checked chip means every type.
   */
  fun onTypeChecked(checkedId: Int) {
    // Any id that matches no type code falls back to EVERYTHING. If two types shared a code,
    // firstOrNull would pick the one declared first.
    viewModel.setSearchType(GlobalSearchResultType.values().firstOrNull { it.code == checkedId } ?: GlobalSearchResultType.EVERYTHING)
  }
}

/** Whether the search view starts collapsed to its icon (AppCompat spells the getter isIconfiedByDefault). */
private var SearchView.isIconifiedByDefault: Boolean
  get() = isIconfiedByDefault
  set(value) = setIconifiedByDefault(value)
