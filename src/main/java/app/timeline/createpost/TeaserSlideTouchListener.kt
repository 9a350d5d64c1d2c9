package app.timeline.createpost

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.chat.attachment.hideKeyboard
import app.widgets.teaser.TeaserSlideViewHolder
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.reisser.engage.android.R

/**
 * A touch on the create-post screen's scroll area closes the keyboard of the post text; the touch
 * itself goes on to the scroll view.
 */
class TeaserSlideTouchListener(
    private val activity: CreateTimelineItemActivity?,
    private val holder: TeaserSlideViewHolder? = null
) : View.OnTouchListener {

    constructor(activity: CreateTimelineItemActivity) : this(activity, null)

    /** On a teaser slide, the slider stops scrolling while a finger is down on the slide. */
    constructor(holder: TeaserSlideViewHolder) : this(null, holder)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (holder != null) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> holder.scrollingAllowedHandler(false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> holder.scrollingAllowedHandler(true)
            }
            return false
        }
        if (event?.action == MotionEvent.ACTION_DOWN) {
            activity!!.findViewById<View>(R.id.postText).hideKeyboard()
        }
        return false
    }
}
