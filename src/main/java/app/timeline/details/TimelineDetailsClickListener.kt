/*
 * Routes a click to one of four behaviours of TimelineDetailsActivity, chosen by the integer
 * action fixed at construction. A value of 0 goes back, 1 drives the comment bottom sheet, 2
 * toggles the like, and any other value toggles the subscription. The like and subscription
 * branches read the current item from the activity's timelineItemFactory and run the view model
 * calls inside viewModel.launch.
 */
package app.timeline.details

import app.timeline.targetType
import app.timeline.realTargetId
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.chat.attachment.hideKeyboard
import keyboard.KeyboardVisibilityChecker
import kotlinx.coroutines.launch

/**
 * Defines action for clicks for different elements in the TimelineDetailsActivity.
 */
class TimelineDetailsClickListener(private val activity: TimelineDetailsActivity, private val action: Int) : View.OnClickListener {

    /**
     * Handles click events.
     *
     * @param v the view that was clicked.
     */
    override fun onClick(v: View) {
        when (action) {
            // Navigate back
            0 -> activity.onBackPressed()
            // Like or unlike the timeline item
            2 -> {
                // The like branch does nothing when the layout has no likeCount view, and returns
                // silently when no item is loaded.
                if (activity.findViewById<TextView>(R.id.likeCount) != null) {
                    val timelineItem = activity.timelineItemFactory?.item ?: return
                    val viewModel = activity.viewModel
                    val targetType = timelineItem.targetType
                    val targetId = timelineItem.realTargetId
                    val senderId = activity.accountRepositoryDelegate.value.getUserId()
                    val entityLikes = activity.viewModel.likeCount.value
                    // The new state is the opposite of the current one. If likedBySender is true,
                    // the result is false (unlike). If it is false or there is no like data yet,
                    // the result is true (like).
                    val likeState = entityLikes?.likedBySender != true
                    val timelineId = timelineItem.itemId
                    viewModel.launch {
                        viewModel.changeLikeState(likeState, targetType, targetId, senderId, timelineId)
                    }
                }
            }
            // Expand the comment sheet, or hide the keyboard and refocus the input box when already expanded
            1 -> {
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(activity.findViewById<FrameLayout>(R.id.fragmentContainer))
                // Only the expanded and collapsed states act on the click. Dragging, settling and
                // any other state ignore it.
                when (behavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (KeyboardVisibilityChecker.isKeyboardVisible(activity)) {
                            activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
                        }
                        // The refocus runnable is posted after 200 ms whether or not the keyboard
                        // was visible.
                        activity.findViewById<InputBox>(R.id.inputBox).postDelayed(
                            InputBoxFocusRunnable(activity, 0),
                            200
                        )
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // Toggle the subscription of the timeline item
            else -> {
                // Any unknown action value also lands here. With no loaded item, the click is
                // ignored.
                val timelineItem = activity.timelineItemFactory?.item ?: return
                val viewModel = activity.viewModel
                viewModel.launch {
                    viewModel.toggleSubscription(timelineItem)
                }
            }
        }
    }
}
