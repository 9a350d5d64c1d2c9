/*
 * Routes several of the fragment's LiveData streams through one observer, picking a branch by the
 * integer kind and casting the untyped value to the type that stream carries. Kinds 0 and 1 copy a
 * string through ClipboardHelper, 2 shows or hides a count label, 3 picks between the empty state
 * and the list and then submits a page to the adapter, and 4 drives the pull-to-refresh spinner.
 * Kind 5 turns websocket events into view model updates, and any other kind refreshes the timeline
 * on true. Most branches reach views through fragment.view!!, so they need the fragment's view to
 * exist when the value arrives.
 */
package app.timeline

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.channel.store.TimelineUIListItem
import app.chat.attachment.fadeInDefault
import app.chat.attachment.fadeOutDefault
import app.chat.attachment.postDelayedAfterItemAnimation
import app.home.notifications.NotificationsPage
import app.home.notifications.SwitchingClickListener
import app.input.ClipboardHelper
import logging.Logger2
import app.model.TimelineItem
import app.recycler.RecyclerViewHelper
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch

// kind selects which of the fragment's LiveData values this observer handles
class TimelineObserver(private val fragment: TimelineFragment, private val kind: Int) : Observer<Any?> {

  /**
   * Each cast throws ClassCastException if this kind is attached to a LiveData of another value
   * type.
   */
  override fun onChanged(value: Any?) {
    @Suppress("UNCHECKED_CAST")
    when (kind) {

      0 -> {
        val it = value as String
        ClipboardHelper.copy(fragment, it)
      }
      1 -> {
        val it = value as String
        ClipboardHelper.copy(fragment, it)
      }
      2 -> {
        val it = value as Int
        val notificationsSwitch = fragment.view!!.findViewById<TextView>(R.id.itemCountTextView)
        fragment.viewModel.apply {
          if (isOwnPersonalTimeline()) {
            // The label is visible only on the user's own personal timeline with a positive count;
            // zero, negative or another timeline fades it out to GONE.
            if (it > 0) notificationsSwitch.fadeInDefault() else notificationsSwitch.fadeOutDefault(withVisibility = View.GONE)
          } else {
            notificationsSwitch.fadeOutDefault(withVisibility = View.GONE)
          }
        }
        // A new listener is set on every change, replacing the previous one.
        notificationsSwitch.setOnClickListener(SwitchingClickListener(fragment, notificationsSwitch))
      }
      3 -> {
        // A null page returns at once, so the refreshing and new-items flags below stay as they
        // were.
        val it = value as NotificationsPage? ?: return
        // Enabled and DisabledCompletely act the same: a true createTimelineItemPermission
        // argument shows the list and hides the empty state, while false or missing does the
        // opposite.
        when (ClipboardHelper.permissionFor(fragment.viewModel.timelinePagedList)) {
          TimelineNoticeboardPermissionState.Enabled -> {
            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).visibility =
              if (fragment.arguments?.getBoolean("createTimelineItemPermission") == true) View.GONE else View.VISIBLE
            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).visibility =
              if (fragment.arguments?.getBoolean("createTimelineItemPermission") == true) View.VISIBLE else View.GONE
          }
          TimelineNoticeboardPermissionState.DisabledCompletely -> {
            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).visibility =
              if (fragment.arguments?.getBoolean("createTimelineItemPermission") == true) View.GONE else View.VISIBLE
            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).visibility =
              if (fragment.arguments?.getBoolean("createTimelineItemPermission") == true) View.VISIBLE else View.GONE
          }
          // TemporarilyDisabled always shows the list, whatever the argument says.
          TimelineNoticeboardPermissionState.TemporarilyDisabled -> {
            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).visibility = View.GONE
            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).visibility = View.VISIBLE
          }
        }

        val isRecyclerViewScrollable = RecyclerViewHelper.isScrollable(fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView))
        // Read before submit so it describes the old list: a non-empty list that fits on screen,
        // e.g. 3 items that don't scroll, gives true and forces a scroll reset after the new page
        // lands.
        val isItemCountEmpty = !isRecyclerViewScrollable && fragment.adapter.itemCount > 0
        fragment.adapter.listUpdater.submit(it, null)
        if (isItemCountEmpty || fragment.viewModel.hasLoadedNewItems.value == true) {
          // The reset waits for item animations, so it acts on the layout of the submitted page.
          fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).postDelayedAfterItemAnimation(RecyclerViewScrollReset.scrollReset)
        }
        // Both flags are cleared after each page, so a later page resets scroll only if
        // hasLoadedNewItems is set again.
        fragment.viewModel.isRefreshing.value = false
        fragment.viewModel.hasLoadedNewItems.value = false
      }
      4 -> {
        val it = value as Boolean
        val swipeRefreshLayout = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = it
      }
      5 -> {
        val it = value as WebSocketResponse
        when (it) {
          is TimelineLikeWebSocketResponse.LikeResponse -> {
            val it = it as TimelineLikeWebSocketResponse.LikeResponse
            // Events with null content are ignored.
            it.content?.let { likeUnlikeWebSocketModel ->
              fragment.viewModel.launch {
                fragment.viewModel.updateLike(likeUnlikeWebSocketModel.target.id, likeUnlikeWebSocketModel.sender.id, likeUnlikeWebSocketModel.created, likeUnlikeWebSocketModel.count)
              }
            }
          }
          is TimelineLikeWebSocketResponse.ItemCreated -> {
            val it = it as TimelineLikeWebSocketResponse.ItemCreated
            it.content?.let { newItemWebSocketModel ->
              fragment.viewModel.newTimelineItemsCount.value = fragment.viewModel.newTimelineItemsCount.value?.let { 1 + it } ?: 1
              // Subscribes with a default TimelineItem that carries only the new id and token.
              fragment.viewModel.subscribeForTimelineUpdates(TimelineUIListItem(timelineItem = TimelineItem().copy(itemId = newItemWebSocketModel.id, subscriptionToken = newItemWebSocketModel.token), null))
            }
          }
          is TimelineLikeWebSocketResponse.ItemShared -> {
            // Shared items only bump the counter; no subscription is made.
            fragment.viewModel.newTimelineItemsCount.value = fragment.viewModel.newTimelineItemsCount.value?.let { 1 + it } ?: 1
          }
          is TimelineLikeWebSocketResponse.ItemReportedResponse -> {
            val it = it as TimelineLikeWebSocketResponse.ItemReportedResponse
            it.content?.let { itemReportResponseWSData ->
              fragment.viewModel.launch {
                fragment.viewModel.updateReportedItem(itemReportResponseWSData)
              }
            }
          }
          is TimelineLikeWebSocketResponse.UpdatedResponse -> {
            val it = it as TimelineLikeWebSocketResponse.UpdatedResponse
            it.content?.let { timelineUpdateWSdata ->
              fragment.viewModel.launch {
                fragment.viewModel.updateTimelineData(timelineUpdateWSdata.id, timelineUpdateWSdata.data)
              }
            }
          }
          is TimelineLikeWebSocketResponse.ItemDeletedResponse -> {
            val it = it as TimelineLikeWebSocketResponse.ItemDeletedResponse
            it.content?.let { postDeletedWSdata ->
              fragment.viewModel.launch { fragment.viewModel.deletePostFromLocalStorage(postDeletedWSdata) }
              val currentNewItems = fragment.viewModel.newTimelineItemsCount.value ?: 0
              // The counter never goes below zero; with 0 it is left alone.
              if (currentNewItems > 0) {
                fragment.viewModel.newTimelineItemsCount.value = currentNewItems - 1
              }
            }
          }
          else -> {
            // Any other event type is logged and dropped.
            Logger2.log("webSocketEvents: Unexpected WebSocket event")
          }
        }
      }
      else -> {
        val it = value as Boolean
        // Kinds other than 0 to 5 land here; refresh happens only on true and on the user's own
        // personal timeline.
        if (it && fragment.viewModel.isOwnPersonalTimeline()) {
          fragment.viewModel.refreshTimeline()
        }
      }
    }
  }
}
