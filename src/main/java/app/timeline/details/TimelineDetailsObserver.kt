/*
 * Routes each LiveData value from the timeline details view model to the activity's views,
 * fragments or view model, choosing the handling by kind. Kind 0 handles WebSocket like updates
 * and deletions, 2 restarts the like count refresh, 3 to 5 push like, subscription and comment
 * state into the views, and 6 lays out the screen and picks the details fragment for a loaded
 * item. Kind 6 stores activity.currentItem, which kind 2 reads, so a reload does nothing until a
 * details state has arrived. Kind 1 registers a second instance with kind 8, which falls to the
 * else branch and closes the screen.
 */
package app.timeline.details

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.reisser.engage.android.R
import logging.Logger2
import app.ui.showToast
import app.common2.dpToPx
import kotlinx.coroutines.launch

/**
 * Observer shared by the timeline details screen; [kind] selects which
 * LiveData value it handles.
 */
class TimelineDetailsObserver(
    val activity: TimelineDetailsActivity,
    val kind: Int
) : Observer<Any?> {

    /**
     * Each branch casts value to the type its kind expects without checking, so registering this
     * observer on a LiveData of another type throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as WebSocketResponse
                // Only UpdatedResponse and ItemDeletedResponse with non-null content start work;
                // any other response is only logged.
                if (response is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse) {
                    val content = response.content
                    if (content != null) {
                        val viewModel = activity.viewModel
                        val id = content.id
                        val data = content.data
                        // The TimelineDataUpdater instance is passed as the coroutine block
                        // itself, so it runs once the view model launches it.
                        viewModel.launch(block = TimelineDataUpdater(viewModel, id, data))
                    }
                } else if (response is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse) {
                    val content = response.content
                    if (content != null) {
                        val viewModel = activity.viewModel
                        // The delete helper is built and then invoked inside the coroutine, not on
                        // the calling thread.
                        viewModel.launch { DeletePostFromLocalStorage(viewModel, content)() }
                    }
                } else {
                    Logger2.log("webSocketEvents: Unexpected WebSocket event")
                }
            }
            1 -> {
                val event = value as TimelineDetailsEvent
                if (event == TimelineDetailsEvent.FINISH) {
                    // Show the pending message and close the screen
                    activity.viewModel.errorMessage.observe(activity, TimelineDetailsObserver(activity, 8))
                }
            }
            2 -> {
                val reload = value as Boolean
                if (reload) {
                    // currentItem is null until kind 6 has handled a state with an item, and a
                    // reload before that is ignored.
                    val currentItem = activity.currentItem
                    if (currentItem != null) {
                        val item = currentItem.timeline?.item
                        if (item != null) {
                            val viewModel = activity.viewModel
                            val targetType = item.targetType
                            val realTargetId = item.realTargetId
                            val itemId = item.id
                            val senderId = activity.sessionPrefs.currentUserId
                            // The previous like count job is cancelled first, so likesJob only
                            // ever holds the latest refresh.
                            viewModel.likesJob?.cancel()
                            viewModel.likesJob = viewModel.launch {
                                LikeCountRefresher(viewModel, targetType, senderId, realTargetId, itemId)()
                            }
                            // Here onItemLoaded gets the inner item, while kind 6 passes the
                            // enclosing timeline object.
                            activity.viewModel.onItemLoaded(item)
                        }
                    }
                }
            }
            3 -> {
                val response = value as LikeCountResponse?
                if (response != null) {
                    // The cast is non-null, so this needs the comments fragment to be attached
                    // when a like count arrives.
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                    fragment.setLikeCount(response.count)
                    activity.findViewById<SocialComponents2>(R.id.socialComponents2)
                        .setLikeState(response.likedBySender)
                }
            }
            4 -> {
                val subscribed = value as Boolean
                val components = activity.findViewById<SocialComponents2>(R.id.socialComponents2)
                components.setSubscribedState(subscribed)
            }
            5 -> {
                val count = value as Int
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                fragment.updateCommentCount(count)
            }
            6 -> {
                val state = value as TimelineDetailsViewModel.DetailsState
                val itemWithMentions = state.item
                if (itemWithMentions != null) {
                    activity.currentItem = itemWithMentions
                    activity.timelineItemWithAttachment = itemWithMentions.timeline
                    // Without an inner item the handler returns after currentItem and
                    // timelineItemWithAttachment are already updated, leaving layout and fragments
                    // untouched.
                    val item = itemWithMentions.timeline?.item ?: return
                    val canComment = item.permissions?.comment == true
                    val canLike = item.permissions?.like == true
                    val locked = item.locked == true
                    val commentsDisabled = item.commentsDisabled == true
                    val layout = activity.findViewById<FrameLayout>(R.id.fragmentContainer)
                    val layoutParams = layout.layoutParams
                    // Example: can comment and unlocked gives MATCH_PARENT; locked gives 0
                    // whatever the permissions; unlocked with like but no comment permission gives
                    // 58 dp; neither permission gives 0. The first test wins, so a commentable
                    // unlocked item never gets the 58 dp height.
                    val height = if (canComment && !locked) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else if (!canComment && !canLike || locked) {
                        0
                    } else {
                        layout.dpToPx(58)
                    }
                    layoutParams.height = height
                    // commentsDisabled hides the container on its own terms, regardless of the
                    // height chosen above.
                    layout.visibility = if (commentsDisabled) View.GONE else View.VISIBLE
                    // Unlike kinds 3 and 5 this cast is nullable, so a missing comments fragment
                    // only skips the fragment updates.
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?
                    if (fragment != null) {
                        fragment.setTimelineItem(item)
                        (fragment.view?.findViewById<View>(R.id.lockedItem) as TextView)
                            .visibility = if (locked) View.VISIBLE else View.GONE
                        (fragment.view?.findViewById<View>(R.id.subscribeButton) as ImageView)
                            .visibility = if (!locked && fragment.commentsViewModel.canSubscribe()) View.VISIBLE else View.GONE
                    }
                    val group = activity.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)
                    val groupLayoutParams = group.layoutParams
                    groupLayoutParams.height = group.dpToPx(58)
                    // Example: a POST with extraContent gets DefaultDetailsFragment, one without
                    // gets PlainPostDetailsFragment; types not listed also fall back to
                    // DefaultDetailsFragment.
                    val detailsFragment: TimelineDetailsFragment = when (item.itemType) {
                        TimelineItemType.COMMUNITY, TimelineItemType.PAGE -> PageDetailsFragment()
                        TimelineItemType.EVENT -> EventDetailsFragment()
                        TimelineItemType.POST ->
                            if (item.extraContent != null) DefaultDetailsFragment() else PlainPostDetailsFragment()
                        TimelineItemType.WIKI -> WikiDetailsFragment()
                        else -> DefaultDetailsFragment()
                    }
                    // Every state carrying an item replaces the details fragment with a new
                    // instance.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.detailsFragmentContainer, detailsFragment)
                        .commit()
                    activity.viewModel.onItemLoaded(itemWithMentions.timeline)
                }
            }
            7 -> {
                val text = value as String
                showToast(activity, text)
            }
            else -> {
                val text = value as String
                showToast(activity, text)
                activity.finish()
            }
        }
    }
}
