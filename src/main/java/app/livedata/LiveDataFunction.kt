/*
 * Wraps a set of LiveData mapping steps in one Function class: a single stored value, fixed by the
 * constructor together with a case number, tells apply() which step to run and what to cast. The
 * steps show an option bottom sheet, build paged lists for channel media and for search, react to
 * a loaded contact, group global search results, observe file uploads, attach mentioned contacts
 * to notifications and timeline items, decide whether a page can be followed, and rename property
 * keys by translation. The contact case chains two further maps, first the key-translation case of
 * this class and then the contact case of BoundLiveDataFunction. The private helpers at the end
 * adapt a Function object to the map extension and expose the sheet's options.
 */
package app.livedata

import androidx.arch.core.util.Function
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.sqlite.db.SupportSQLiteDatabase
import app.channel.ItemOption
import app.channel.ItemOptionBottomSheet
import app.contactdetails.ContactDetailsViewModel
import app.coroutines.ViewModelScopes
import app.fileupload.BaseFileUploadViewModel
import app.globalsearch.GlobalSearchViewModel
import app.globalsearch.SearchResultComparator
import app.home.notifications.NotificationUIListItem
import app.home.notifications.NotificationsViewModel
import app.model.Contact
import app.model.FileUpload
import app.model.Notification as Notification2
import app.repository2.AttachmentDataSourceFactory
import app.repository2.AttachmentRepository
import app.repository2.CommunityDataSourceFactory
import app.repository2.Resource
import app.repository3.PageDataSourceFactory
import app.repository3.PageRepository
import app.search.GlobalSearchGroupedUiModel
import app.search.GlobalSearchResultType
import app.util.MentionUtils
import channel.attachments.ChannelMediaViewModel
import com.quaranix.messenger.android.feature.contactdetails.ContactType
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import search.SearchViewModel
import timeline.TimelineViewModel
import app.channel.store.TimelineUIListItem

/**
 * Mapping function for LiveData transformations; [id] selects which mapping is applied to the input.
 */
class LiveDataFunction : Function<Any?, Any?> {
  /**
   * Selects the branch of apply(); each constructor sets a different value from 1 to 10.
   */
  val id: Int
  val c: Any?

  constructor(fragmentManager: FragmentManager) {
    this.c = fragmentManager
    this.id = 1
  }

  constructor(globalSearchViewModel: GlobalSearchViewModel) {
    this.c = globalSearchViewModel
    this.id = 4
  }

  constructor(searchViewModel: SearchViewModel) {
    this.c = searchViewModel
    this.id = 9
  }

  constructor(evtaRiaDetailViewModel: EvtaRiaDetailViewModel) {
    this.c = evtaRiaDetailViewModel
    this.id = 8
  }

  constructor(baseFileUploadViewModel: BaseFileUploadViewModel) {
    this.c = baseFileUploadViewModel
    this.id = 5
  }

  /**
   * This constructor stores data rather than a view model, and the key-translation branch reads it
   * as the property map.
   */
  constructor(customProperties: Map<*, *>?) {
    this.c = customProperties
    this.id = 10
  }

  constructor(channelMediaViewModel: ChannelMediaViewModel) {
    this.c = channelMediaViewModel
    this.id = 2
  }

  constructor(notificationsViewModel: NotificationsViewModel) {
    this.c = notificationsViewModel
    this.id = 6
  }

  constructor(timelineViewModel: TimelineViewModel) {
    this.c = timelineViewModel
    this.id = 7
  }

  constructor(contactDetailsViewModel: ContactDetailsViewModel) {
    this.c = contactDetailsViewModel
    this.id = 3
  }

  override fun apply(input: Any?): Any? {
    // Each branch casts the stored value and the input to the types its constructor and caller
    // supply, so a mismatch fails with ClassCastException.
    when(this.id) {
      0 -> {
        val sql = this.c as String
        (input as SupportSQLiteDatabase).execSQL(sql)
        return null
      }
      1 -> {
        val fragmentManager = this.c as FragmentManager
        val collection = input as List<*>?
        // Created and discarded; the sheet shown below is a separate instance.
        ItemOptionBottomSheet()
        var itemOptionBottomSheet: ItemOptionBottomSheet? = null
        // A null or empty option list shows nothing and returns null; otherwise a sheet holding
        // those options is shown, tagged with its class's simple name, and returned.
        if (collection != null && collection.isNotEmpty()) {
          @Suppress("UNCHECKED_CAST")
          val itemOptions = (collection as List<ItemOption>).toTypedArray()
          val bottomSheet = ItemOptionBottomSheet()
          itemOptionBottomSheet = bottomSheet
          bottomSheet.itemOptions = itemOptions.toList()
          bottomSheet.show(fragmentManager, ItemOptionBottomSheet::class.java.simpleName)
        }
        return itemOptionBottomSheet
      }
      2 -> {
        val channelMediaViewModel = this.c as ChannelMediaViewModel
        val channelId = input as String
        val attachmentRepository = channelMediaViewModel.attachmentRepository
        // Each channel id produces a new paged LiveData built with the repository's channel media
        // config.
        val dataSourceFactory = AttachmentDataSourceFactory(attachmentRepository, channelId)
        return LivePagedListBuilder(dataSourceFactory, AttachmentRepository.channelMediaListConfig).build()
      }
      3 -> {
        val contactDetailsViewModel = this.c as ContactDetailsViewModel
        val contact = input as Contact?
        var contactLiveData: LiveData<Any?>? = null
        // When there is no contact yet, loading starts on the view model's dispatcher and null is
        // returned, so there is nothing to observe for this emission.
        if (contact == null) {
          contactDetailsViewModel.launch(contactDetailsViewModel.dispatcher) {
            contactDetailsViewModel.loadContact()
          }
        }
        if (contact != null) {
          // The signed-in user's own contact sets the type to ME, and any other contact starts a
          // follow-state refresh instead.
          if (contact.id == contactDetailsViewModel.sharedPrefsStorage.getUserId()) {
            contactDetailsViewModel.contactType.value = ContactType.ME
          } else {
            contactDetailsViewModel.launch {
              contactDetailsViewModel.updateFollowState(contact)
            }
          }
          val avatar = contact.avatar
          if (avatar != null) {
            contactDetailsViewModel.avatarUrl.value = avatar
          }
          val cover = contact.cover
          if (cover != null) {
            contactDetailsViewModel.draftLabel.value = cover
          }
          // A contact with no custom properties is given an empty map, so the translation step
          // yields an empty map rather than null.
          @Suppress("UNCHECKED_CAST")
          val translatedProperties = Transformations.map(
            contactDetailsViewModel.translationProvider.translationsLiveData as LiveData<Any?>,
            LiveDataFunction(contact.customProperties ?: emptyMap<String, String>())
          )
          // Each translation update renames the keys first and then produces a copy of the contact
          // that carries the renamed map.
          contactLiveData = Transformations.map(translatedProperties, BoundLiveDataFunction(contact, contactDetailsViewModel))
        }
        return contactLiveData
      }
      4 -> {
        val globalSearchViewModel = this.c as GlobalSearchViewModel
        val resource = input as Resource<*>
        var searchResults: ArrayList<Any?>? = null
        @Suppress("UNCHECKED_CAST")
        val data = resource.data as List<GlobalSearchGroupedUiModel>?
        if (data != null) {
          val results = ArrayList<Any?>()
          searchResults = results
          // Groups are expanded in the order set by SearchResultComparator, each supported type
          // adding the rows that groupResults returns under its own chip label and other types
          // adding nothing; a null result list is passed as empty, and a Resource with null data
          // returns null.
          for (groupedItem in data.sortedWith(SearchResultComparator())) {
            when (groupedItem.globalSearchResultType) {
              GlobalSearchResultType.PAGE -> {
                val count = groupedItem.count
                val result = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_pages, count, result ?: emptyList(), groupedItem.globalSearchResultType))
              }
              GlobalSearchResultType.COMMUNITY -> {
                val count2 = groupedItem.count
                val result2 = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_communities, count2, result2 ?: emptyList(), groupedItem.globalSearchResultType))
              }
              GlobalSearchResultType.TIMELINE_POST -> {
                val count3 = groupedItem.count
                val result3 = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_posts, count3, result3 ?: emptyList(), groupedItem.globalSearchResultType))
              }
              GlobalSearchResultType.BLOG_ARTICLE -> {
                val count4 = groupedItem.count
                val result4 = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_blogs, count4, result4 ?: emptyList(), groupedItem.globalSearchResultType))
              }
              GlobalSearchResultType.WIKI_ARTICLE -> {
                val count5 = groupedItem.count
                val result5 = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_wikis, count5, result5 ?: emptyList(), groupedItem.globalSearchResultType))
              }
              GlobalSearchResultType.FILE -> {
                val count6 = groupedItem.count
                val result6 = groupedItem.result
                results.addAll(globalSearchViewModel.groupResults(R.string.global_search_chip_files, count6, result6 ?: emptyList(), groupedItem.globalSearchResultType))
              }
              else -> {}
            }
          }
        }
        return searchResults
      }
      5 -> {
        val baseFileUploadViewModel = this.c as BaseFileUploadViewModel
        @Suppress("UNCHECKED_CAST")
        val uploads = input as ArrayList<FileUpload>
        val fileUploadRepository = baseFileUploadViewModel.fileUploadRepository
        // Only the upload ids reach the DAO, and the LiveData that observeLists returns for them
        // is passed on as the result.
        val ids = uploads.map { it.id }
        return fileUploadRepository.fileUploadDao.observeLists(ids)
      }
      6 -> {
        val notificationsViewModel = this.c as NotificationsViewModel
        val notification2 = input as Notification2?
        var list: List<String>? = null
        if (notification2 != null) {
          val excerpt = notification2.excerpt
          if (excerpt != null) {
            list = MentionUtils.findMentions(excerpt)
          }
        }
        // When there is no notification or no excerpt, the contact lookup runs with an empty list
        // of mentions.
        if (list == null) {
          list = emptyList()
        }
        val contactRepository = notificationsViewModel.contactRepository
        // A null result from the DAO is treated as no mentioned contacts.
        val mentionedContacts = contactRepository.contactDao.findBySlugsOrIds(list) ?: emptyList()
        return NotificationUIListItem(notification2!!, mentionedContacts)
      }
      7 -> {
        val timelineViewModel = this.c as TimelineViewModel
        val uiItem = input as TimelineUIListItem
        // The post text and the shared item's text are joined with a space before mentions are
        // searched, and a missing text appears as the word null in that string.
        val mentionText = "${uiItem.timelineItem.data?.text} ${uiItem.timelineItem.relevantShare?.data?.text}"
        val slugsOrIds = MentionUtils.findMentions(mentionText)
        val contacts = ArrayList<Contact>(slugsOrIds.size)
        for (slugOrId in slugsOrIds) {
          var contact: Contact? = timelineViewModel.contactRepository.findContactBySlugOrId(slugOrId)
          // Unknown mentions are kept as Contact.EMPTY, so the mentions list has one entry for
          // each slug or id found, in the same order.
          if (contact == null) {
            contact = Contact.EMPTY
          }
          contacts.add(contact)
        }
        uiItem.mentions = contacts
        // Likes are subscribed on the view model's scope for every item, updates only for POST
        // items, and the same item, now carrying its mentions, is returned.
        ViewModelScopes.of(timelineViewModel).launch {
          timelineViewModel.subscribeForLikes(uiItem)
        }
        if (uiItem.timelineItem.type == TimelineItemType.POST) {
          timelineViewModel.subscribeForTimelineUpdates(uiItem)
        }
        return uiItem
      }
      8 -> {
        val evtaRiaDetailViewModel = this.c as EvtaRiaDetailViewModel
        val resource = input as Resource<*>?
        var canFollow = false
        if (resource != null) {
          val page = resource.data as Page?
          if (page != null && evtaRiaDetailViewModel.featureManager.prefs.enabledFeatures().contains("FOLLOW_PAGE") && !page.subscriptionLocked) {
            val subscriptionIds = page.subscriptionIds
            if (subscriptionIds != null && subscriptionIds.any { !it.isBlank() }) {
              canFollow = true
            }
          }
        }
        return canFollow
      }
      9 -> {
        val searchViewModel = this.c as SearchViewModel
        val searchText = input as String
        // Page and community searches both use searchPagesConfig and the selected filter ids, an
        // empty set when none are selected; any other domain throws NoWhenBranchMatchedException.
        return when(searchViewModel.searchDomain) {
          SearchDomain.PAGE -> {
            val searchRepository = searchViewModel.searchRepository
            val errorHandler = searchViewModel.errorHandler
            val filterIds = searchViewModel.getSelectedFilterIds().orEmpty()
            val pageRepository = searchRepository.pageRepository
            val dataSourceFactory = PageDataSourceFactory(searchText, pageRepository, filterIds, errorHandler)
            LivePagedListBuilder(dataSourceFactory, PageRepository.searchPagesConfig).build()
          }
          SearchDomain.COMMUNITY -> {
            val searchRepository = searchViewModel.searchRepository
            val errorHandler = searchViewModel.errorHandler
            val filterIds = searchViewModel.getSelectedFilterIds().orEmpty()
            val communityRepository = searchRepository.communityRepository
            val dataSourceFactory = CommunityDataSourceFactory(searchText, communityRepository, filterIds, errorHandler)
            LivePagedListBuilder(dataSourceFactory, PageRepository.searchPagesConfig).build()
          }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      else -> {
        // Replaces each custom property key by its translation, if there is one.
        val customProperties = this.c as Map<*, *>?
        val translations = input as Map<*, *>?
        var translatedProperties: MutableMap<Any?, Any?>? = null
        if (customProperties != null) {
          // The LinkedHashMap keeps the original key order, and a later key whose translation
          // matches an earlier one replaces that entry; for example, {"a": "1"} with translations
          // {"a": "A"} gives {"A": "1"}, and a key without a translation stays as it is; a null
          // property map returns null.
          val properties = LinkedHashMap<Any?, Any?>(customProperties.size)
          translatedProperties = properties
          for (entry in customProperties.entries) {
            val translation = translations!![entry.key] as String?
            properties[translation ?: entry.key as String] = entry.value
          }
        }
        return translatedProperties
      }
    }
  }
}

/** Transformations.map for a Function object, such as the mappers above. */
private fun <X, Y> Transformations.map(source: LiveData<X>, mapFunction: Function<in X, out Y>): LiveData<Y> =
  source.map { mapFunction.apply(it) }

/** The sheet's options, under the name the option mappers set. */
private var ItemOptionBottomSheet.itemOptions: List<ItemOption>
  get() = options
  set(value) {
    // Assigning replaces the sheet's options list, and case 1 assigns it before calling show().
    options = value
  }
