/*
 * Shows a paged timeline list fed by TimelineViewModel LiveData and turns callbacks from the
 * adapter and other screens into view-model calls or navigation through featureModule and
 * homeModule. onCreate starts the first load and observes the list, loading state, web-socket
 * responses and the shared personal-refresh flag. onViewCreated attaches the injected layout
 * manager, decoration and adapter, the new-post banner, a scroll listener and pull-to-refresh.
 * PAGE and EVENT items ask the view model for a permission, and the answer comes back through
 * LiveData to observeSuccess. Items that stay at least 75% on screen for one second get a
 * timestamp stored in the view model's timestampsByKey.
 */
package app.timeline

import app.di.CallbackDispatcher
import app.photo.AttachmentsListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.moreoptions.MoreOption
import app.features.BaseScreen
import app.features.UrlNavigator
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import app.repository2.RefreshController
import app.callbacks.TextResultCallback
import app.news.NewsActionListener
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import recyclerview.ColleaguesDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat.attachment.copyToClipboard
import app.channel.store.NewsItem
import app.channel.store.TimelineUIListItem
import app.model.News
import app.model.Sender
import app.model.TimelineItem

/**
 * Implements many listener interfaces so the injected adapter and other screens can call back into
 * this single fragment; the Koin-injected fields below resolve lazily on first access.
 */
class TimelineFragment :
    BaseScreen(),
    TimelineActionListener,
    TimelineEventListener,
    TimelineItemUpdateListener,
    TextResultCallback,
    AttachmentsListener,
    TimelineItemStateListener,
    TimelineListener,
    TimelineRefresher,
    TimelineItemOptionsCallback,
    TimelineItemSelectListener,
    TimelineItemUpdateListener2,
    LikeTimelineItemListener,
    SubscriptionClickListener,
    MarkAsReadHeaderClickListener
{

    // The same injected instance is set on the RecyclerView in onViewCreated and read by onResume
    // and trackVisibleItems, so their positions refer to this list.
    private val layoutManager: LinearLayoutManager by inject()

    private val itemDecoration: ColleaguesDecoration by inject()

    // Holds the shared personal-refresh flag and lastRefreshTime; this fragment reads both and
    // writes _refreshPersonalTimeline back to false.
    private val sharedState: RefreshController by inject()

    // Assigned in onAttach, which throws for any host that is not a NewsActionListener, so it is
    // only null before attach.
    private var newsActionListener: NewsActionListener? = null

    val viewModel: TimelineViewModel by viewModel()

    val adapter: TimelineAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh creation triggers a load; a restore with saved state relies on the view
        // model's existing data.
        if (savedInstanceState == null) {
            viewModel.loadItems()
        }

        // These observers use the fragment, not viewLifecycleOwner, so they last from onCreate to
        // onDestroy; hideProgress uses view?. and does nothing while no view exists.
        viewModel.timelinePagedList.observe(this, Observer {
            adapter.submitList(it)
            hideProgress()
        })

        viewModel.loadingState.observe(this, Observer {
            when (it) {
                LoadingState.LOADING -> showProgress()
                LoadingState.SUCCESS -> hideProgress()
                // ERROR shows nothing directly; observeErrors subscribes to noPermissionSubtitle,
                // and a snackbar appears when that LiveData emits.
                LoadingState.ERROR -> observeErrors()
                else -> {}
            }
        })

        viewModel.webSocketResponse.observe(this, TimelineObserver(this, 5))

        // Treated as a one-shot event: a true value fetches new items only for the own personal
        // timeline, and writing false back stops the same emission from being handled again.
        sharedState.personalTimelineRefresh.observe(this, Observer {
            if (it == true) {
                if (viewModel.isOwnPersonalTimeline()) {
                    viewModel.getNewTimelineItems()
                }
                sharedState._refreshPersonalTimeline.value = false //Handled
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The property is a getter that runs findViewById on every access, so it is read once
        // here.
        val recyclerView = timelineFragmentRecyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter

        // Zero hides the banner; any other count, e.g. 3, shows it with 3 formatted into
        // new_posts_placeholder. A tap asks the view model to go to the top and then scrolls to
        // index 0 if the adapter has items.
        viewModel.newTimelineItemsCount.observe(viewLifecycleOwner, Observer {
            if (it == 0) {
                itemCountTextView.visibility = View.GONE
            } else {
                itemCountTextView.visibility = View.VISIBLE
                itemCountTextView.text = getString(R.string.new_posts_placeholder, it)
                itemCountTextView.setOnClickListener {
                    viewModel.goToTop()
                    onLoadComplete()
                }
            }
        })

        timelineFragmentRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 0: the list has come to rest
                if (newState == 0) {
                    trackVisibleItems()
                }
            }
        })

        // Pull-to-refresh is passed to a CallbackDispatcher wrapping this fragment, and the
        // spinner uses action_color.
        timelineSwipeRefreshLayout.run {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.action_color))
            setOnRefreshListener(CallbackDispatcher(this@TimelineFragment))
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the view model write back item changes each time the screen leaves the foreground.
        viewModel.updateTimelineItem()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.isOwnPersonalTimeline()) {
            // 60000 ms is one minute. Items reload on resume only if more than a minute has passed
            // since sharedState.lastRefreshTime and the first visible position is below 2.
            val hasReachedThreshold = System.currentTimeMillis() - sharedState.lastRefreshTime > 60000L
            // Example: last refresh 90000 ms ago and first visible position 0 reloads; 30000 ms
            // ago, or position 2 first, keeps the list. An empty layout returns -1, which also
            // counts as below 2.
            val isCalledOnInit = layoutManager.findFirstVisibleItemPosition() < 2

            if (hasReachedThreshold && isCalledOnInit) {
                viewModel.loadItems()
            }
        }
        // Runs on every resume so items already on screen are counted without waiting for a scroll
        // to stop.
        trackVisibleItems()
    }

    override fun onItemUpdated(timelineItem: TimelineUIListItem) {
        // The like is toggled before the item update is pushed to the view model.
        viewModel.toggleLike(timelineItem)
        viewModel.updateItem(timelineItem)
    }

    override fun onItemDeleted(timelineItem: TimelineUIListItem) {
        // Opens the item's details by itemId.
        featureModule.openTimelineDetails(timelineItem.timelineItem.itemId)
    }

    override fun onItemUpdated(timelineItem: TimelineItem) {
        // This overload takes a plain TimelineItem and only toggles the subscription.
        viewModel.toggleSubscription(timelineItem)
    }

    // Dispatches on itemType: POST and unknown types open details, WIKI and COMMUNITY navigate,
    // BLOG goes to the host's news listener, PAGE and EVENT wait for a permission. Any exception
    // thrown while dispatching is caught and routed to observeErrors.
    override fun onLikeToggled(timelineItem: TimelineUIListItem) {
        try {
            when {
                timelineItem.timelineItem.itemType == TimelineItemType.POST -> {
                    featureModule.openTimelineDetails(timelineItem.timelineItem.itemId)
                }
                timelineItem.timelineItem.itemType == TimelineItemType.WIKI -> {
                    homeModule.navigateFromUrl(featureModule.buildWikiListUrlFromParams(timelineItem.timelineItem.data?.article?.articleTarget?.params))
                }
                timelineItem.timelineItem.itemType == TimelineItemType.COMMUNITY -> {
                    featureModule.openCommunityDetails(timelineItem.timelineItem.data?.community?.id ?: "")
                }
                timelineItem.timelineItem.itemType == TimelineItemType.PAGE -> {
                    // Old observers are removed before a new one is added, so only the observer
                    // for this item reacts to the permission result. A missing slug returns after
                    // registering, without sending a request.
                    viewModel.pagePermission.removeObservers(this)
                    viewModel.pagePermission.observe(this, Observer {
                        observeSuccess(timelineItem, TimelineItemType.PAGE, it)
                    })
                    val slug = timelineItem.timelineItem.data?.page?.articleTarget?.params?.slug ?: return
                    viewModel.checkTimelineItemPermission(slug, TimelineItemType.PAGE)
                }
                timelineItem.timelineItem.itemType == TimelineItemType.BLOG -> {
                    val params = timelineItem.timelineItem.data?.article?.articleTarget?.params

                    // Without target params News.default is passed on; otherwise a News is built
                    // from the params' id, appId, senderId and senderType.
                    val news = if (params != null) {
                        News(id = params.id ?: "", appId = params.appId, senderId = params.senderId, senderType = params.senderType)
                    } else News.default

                    newsActionListener?.onNewsClicked(NewsItem(news))
                }
                timelineItem.timelineItem.itemType == TimelineItemType.EVENT -> {
                    // Same pattern as PAGE, using the shared event's id as the key; a missing id
                    // returns without a request.
                    viewModel.eventPermission.removeObservers(this)
                    viewModel.eventPermission.observe(this, Observer {
                        observeSuccess(timelineItem, TimelineItemType.EVENT, it)
                    })
                    val slug = timelineItem.timelineItem.data?.sharedEvent?.id ?: return
                    viewModel.checkTimelineItemPermission(slug, TimelineItemType.EVENT)
                }
                else -> {
                    featureModule.openTimelineDetails(timelineItem.timelineItem.itemId)
                }
            }
        } catch (exception: Exception) {
            observeErrors()
        }
    }

    // Order matters because "view_similar" also contains "view": it shows a type-specific
    // snackbar, "view" opens details by timelineItem.id, any other non-null value shows the
    // no-permission error and null does nothing.
    private fun observeSuccess(item: TimelineUIListItem, type: TimelineItemType, permission: String?) {
        when {
            permission?.contains("view_similar") == true ->
                timelineFragmentCoordinatorLayout.snack(
                        if (type == TimelineItemType.PAGE) {
                            getString(R.string.view_similar_permission_page)
                        } else getString(R.string.view_similar_permission)
                )
            permission?.contains("view") == true -> featureModule.openTimelineDetails(item.timelineItem.id)
            permission != null -> observeErrors()
            else -> {
                //no-op
            }
        }
    }

    override fun onItemReported(timelineItem: TimelineUIListItem) {
        viewModel.reportItem(timelineItem)
    }

    override fun onItemHidden(timelineItem: TimelineUIListItem) {
        // Opens the likes dialog for the item's target type and real target id.
        featureModule.openLikesDialog(this, timelineItem.timelineItem.getTargetType(), timelineItem.timelineItem.getRealTargetId())
    }

    override fun onSubscriptionToggled(timelineItem: TimelineUIListItem) {
        // Opens the item's details by itemId.
        featureModule.openTimelineDetails(timelineItem.timelineItem.itemId)
    }

    override fun onLoadComplete() {
        // An empty adapter is left alone; otherwise the list jumps to index 0.
        if (adapter.itemCount > 0) timelineFragmentRecyclerView.scrollToPosition(DEFAULT_INDEX)
    }

    override fun onEndReached() {
        // Opens the create-item screen for the current sender, secondary sender and timeline type
        // with the file-picker key; refresh and onCreatePostClicked differ only in that key.
        featureModule.openCreateTimelineItem(this, viewModel.senderId, viewModel.secondarySenderId, "key_open_file_picker", viewModel.timelineType)
    }

    override fun refresh() {
        featureModule.openCreateTimelineItem(this, viewModel.senderId, viewModel.secondarySenderId, "key_open_image_picker", viewModel.timelineType)
    }

    override fun onCreatePostClicked() {
        featureModule.openCreateTimelineItem(this, viewModel.senderId, viewModel.secondarySenderId, null, viewModel.timelineType)
    }

    override fun <T : MoreOption> onReport(moreOptionItem: T) {
        val timelineItemId = moreOptionItem.getTimelineItemId()
        // Reporting opens a separate screen, while onDelete hands the id straight to the view
        // model.
        featureModule.openReportItem(timelineItemId)
    }

    override fun <T : MoreOption> onDelete(moreOptionItem: T) {
        val timelineItemId = moreOptionItem.getTimelineItemId()
        viewModel.deletePost(timelineItemId)
    }

    override fun <T : MoreOption> onCopyLink(moreOptionItem: T) {
        val context = requireContext()
        val timelineItemId = moreOptionItem.getTimelineItemId()
        // The link is the stored domain followed by /timeline/item/ and the option's item id.
        val url = "https://${viewModel.sharedPrefsStorage.getDomain()}/timeline/item/${timelineItemId}"

        context.copyToClipboard(url)
    }

    override fun onAttachmentsChanged(list: List<Attachment>) {
        featureModule.openPhotoDetails(list)
    }

    override fun onResult(url: String) {
        // Navigates in the context of the current sender and feed type.
        homeModule.navigateFromUrl(url, viewModel.senderId, viewModel.feedType)
    }

    override fun onItemSelected(sender: Sender) {
        try {
            when (viewModel.feedType) {
                FeedType.Community,
                FeedType.User,
                FeedType.Company, -> {
                    // Matches the sender by id or by slug, since either can equal the current
                    // senderId. A match does not navigate; it adds an observer on
                    // alreadyOnRequestedViewError that calls observeErrors when that LiveData
                    // emits.
                    if (sender.senderId == viewModel.senderId || sender.slug == viewModel.senderId) {
                        viewModel.alreadyOnRequestedViewError.observe(this, Observer {
                            observeErrors()
                        })
                    } else {
                        featureModule.openSenderTarget(sender)
                    }
                }
                else -> {
                    featureModule.openSenderTarget(sender)
                }
            }
        } catch (exception: Exception) {
            observeErrors()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With request code 3 on the own personal timeline, only RESULT_OK fetches new items and
        // hides the banner; other result codes are not forwarded to super.
        if (requestCode == 3 && viewModel.isOwnPersonalTimeline()) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.getNewTimelineItems()
                itemCountTextView.visibility = View.GONE
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is NewsActionListener) {
            newsActionListener = context
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }
    }

    /** Tells the user that they may not open the item. */
    fun showNoAccessMessage() = observeErrors()

    /** The url navigator, which opens the event of a shared item. */
    fun getUrlNavigator(): UrlNavigator = getNavigator()

    fun observeErrors() {
        // Removing this fragment's observers first keeps at most one of them on
        // noPermissionSubtitle, so repeated errors do not add snackbars.
        viewModel.noPermissionSubtitle.removeObservers(this)
        viewModel.noPermissionSubtitle.observe(this, Observer {
            timelineFragmentCoordinatorLayout.snack(uiText = it)
        })
    }

    /** The list's refresh spinner tells that items are loading. */
    private fun showProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)?.isRefreshing = true
    }

    private fun hideProgress() {
        // Uses view?. so calls before the view exists or after it is destroyed do nothing, e.g.
        // when a list arrives through an onCreate observer.
        view?.findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)?.isRefreshing = false
    }

    fun trackVisibleItems() {
        // Does nothing while the feature is disabled. Positions without a laid-out view, or with a
        // holder that is not a BaseTimelineItemViewHolder, are skipped.
        if (!viewModel.featureManager.isEnabled()) return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        val rect = Rect()
        timelineFragmentRecyclerView.getGlobalVisibleRect(rect)

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val view = layoutManager.findViewByPosition(i)
            val viewHolder = if (view == null) null else timelineFragmentRecyclerView.getChildViewHolder(view)
            val castedViewHolder = if (viewHolder is BaseTimelineItemViewHolder && viewHolder != null) timelineFragmentRecyclerView.getChildViewHolder(view!!) as BaseTimelineItemViewHolder else null

            if (viewHolder != null && castedViewHolder != null) {
                // Calculate the percentage of the view that is visible
                val itemRect = Rect()
                val isVisible = view!!.getLocalVisibleRect(itemRect)
                // Example: a 300 px tall item with 240 px shown gives 80% and counts; 200 px gives
                // about 66.7% and is skipped.
                var percentageVisible = (itemRect.height().toDouble() / view.measuredHeight) * 100

                // When getLocalVisibleRect reports the view as not visible at all, any height it
                // left in itemRect is ignored.
                if (!isVisible) percentageVisible = 0.0

                // If 75% or more is visible, record the impression
                if (percentageVisible >= 75.0) {
                    launch {
                        // After one second the view must still be VISIBLE before the current time
                        // is stored under the holder's item id; a holder with no selected item or
                        // id records nothing.
                        delay(1000)
                        // Check the view is still present
                        if (view.visibility == View.VISIBLE && viewHolder is BaseTimelineItemViewHolder) {
                            castedViewHolder.selectedItem?.timelineItem?.itemId?.let { viewModel.timestampsByKey.put(it, System.currentTimeMillis()) }
                        }
                    }
                }
            }
        }
    }

    // Each getter looks the view up again on every access, and requireView throws when there is no
    // view, so they only work between onCreateView and onDestroyView.
    private val timelineFragmentRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)
    private val itemCountTextView get() = requireView().findViewById<TextView>(R.id.itemCountTextView)
    private val timelineSwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)
    private val timelineFragmentCoordinatorLayout get() = requireView().findViewById<CoordinatorLayout>(R.id.timelineFragmentCoordinatorLayout)

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
