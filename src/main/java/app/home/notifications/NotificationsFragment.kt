/*
 * Shows a paged, swipe-to-refresh list of notifications by binding the view model's LiveData
 * streams to NotificationsObserver instances, each given a numeric kind that selects how its
 * update is applied. onCreate registers these observers once per fragment, and onViewCreated
 * attaches the layout manager, date-header decoration and adapter to the RecyclerView and sets up
 * the refresh layout. Clicking a notification marks it read, and the options menu marks all read.
 * onResume refreshes stale data only near the top of the list, and onLoadComplete marks everything
 * seen and scrolls up when items exist.
 */
package app.home.notifications

import activities.HomeActivityView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.features.BaseScreen
import app.di.CallbackDispatcher
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import app.theme.ThemeColors
import app.image.AvatarImageLoader
import kotlinx.coroutines.launch
import app.model.Notification2
import app.news.NewsActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import time.ClockUtils
import io.noties.markwon.Markwon

/**
 * Implements NotificationClickListener so the adapter, which receives this fragment as its first
 * two constructor arguments, can call onNotificationClicked and onLoadComplete.
 */
class NotificationsFragment : BaseScreen(), NotificationClickListener {

    /**
     * Public so NotificationsObserver can read its streams and call goToNewsDetails and
     * errorSubtitle.
     */
    val viewModel: NotificationsViewModel by viewModel()
    private val imageLoader: AvatarImageLoader by inject()
    private val timeFormatter: Markwon by inject()
    /**
     * Lazy, so one adapter serves every view this fragment creates; it is public because the
     * observer submits pages to it.
     */
    val adapter: NotificationsAdapter by lazy { NotificationsAdapter(this, this, imageLoader, timeFormatter) }
    /**
     * Uses requireContext, so it must first be read after the fragment is attached; onResume also
     * reads its first visible position.
     */
    private val layoutManager: SmootherScrollingLinearLayoutManager by lazy { SmootherScrollingLinearLayoutManager(requireContext()) }
    /**
     * Handed the same adapter instance that the RecyclerView shows.
     */
    private val itemDecoration: NotificationDateHeaderDecoration by lazy { NotificationDateHeaderDecoration(requireContext(), this.adapter) }
    /**
     * Used by the observer to forward opened blog articles; it stays null when the host activity
     * is not a NewsActionListener, and those results are then dropped.
     */
    var listener: NewsActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment as lifecycle owner, not the view's. The kinds map as 0
        // paged list, 1 refreshing, 2 mark-all loading, 3 selected notification and 4 toast event.
        viewModel.pagedNotifications.observe(this, NotificationsObserver(this, 0))
        // Runs on every creation, before any page has been observed.
        viewModel.markAllNotificationsSeen()
        viewModel.refreshing.observe(this, NotificationsObserver(this, 1))
        viewModel.markAllLoading.observe(this, NotificationsObserver(this, 2))
        viewModel.notification.observe(this, NotificationsObserver(this, 3))
        viewModel.showToastEvent.observe(this, NotificationsObserver(this, 4))
        // Without this, onCreateOptionsMenu is not called and the read-all action never appears.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewsActionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_home_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView =  view.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter

        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.notificationsSwipeRefreshLayout)
        // The color is resolved against the refresh layout's own context, so it follows that
        // view's theme.
        refreshLayout.setColorSchemeColors(ThemeColors.Resolver.getColor(refreshLayout.context, R.color.action_color))
        refreshLayout.setOnRefreshListener(CallbackDispatcher(this))

        (activity as HomeActivityView?)?.titleBar()?.setTitle(viewModel.tabTitle)
    }

    override fun onResume() {
        super.onResume()
        // Refresh when the last refresh is older than a minute and the list is near the top
        val invalidationTracker = viewModel.invalidationTracker
        // A refresh needs both conditions. If the last refresh was 90 s ago and the first visible
        // item is at position 1, it runs. If only 30 s passed, or the first visible item is at
        // position 2 or later, it does not.
        if (ClockUtils.currentTimeMillis() - invalidationTracker.lastRefreshTime > 60000L && layoutManager.findFirstVisibleItemPosition() < 2) {
            viewModel.refreshNotifications()
        }
    }

    override fun onNotificationClicked(notification: Notification2) {
        // Only the clicked notification is changed; navigation to its target arrives separately
        // through the notification stream (kind 3).
        viewModel.markSingleNotificationAsRead(notification)
    }

    override fun onLoadComplete() {
        // With an empty adapter, neither the seen state nor the scroll position is touched.
        if (adapter.itemCount > 0) {
            viewModel.markAllNotificationsSeen()
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
            recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so a news result that arrives later reaches no listener.
        listener = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_notification_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuNotificationFragmentReadAll -> {
                // The view model is the coroutine scope here, so the call is not tied to this
                // fragment's lifecycle; returning true consumes the menu event.
                viewModel.launch { viewModel.markAllNotificationsRead() }
                true
            }
            else -> false
        }
    }

    /**
     * Removing first means repeated calls leave a single kind 5 observer on the current view
     * lifecycle, and the observer shows that subtitle as a message.
     */
    fun observeErrors() {
        viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
        viewModel.noPermissionSubtitle.observe(viewLifecycleOwner, NotificationsObserver(this, 5))
    }
}
