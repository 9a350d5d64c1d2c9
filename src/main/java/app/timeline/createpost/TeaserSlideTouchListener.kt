package app.timeline.createpost

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.reisser.engage.android.R

/**
 * A touch on the create-post screen's scroll area closes the keyboard of the post text; the touch
 * itself goes on to the scroll view.
 */
class TeaserSlideTouchListener(
    private val activity: CreateTimelineItemActivity
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            activity.findViewById<View>(R.id.postText).hideKeyboard()
        }
        return false
    }
}
