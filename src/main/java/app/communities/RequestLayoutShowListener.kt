/*
 * Makes the join-request bar visible as soon as its slide-in animation starts.
 */
package app.communities

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.chat.attachment.AnimationListenerAdapter
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.reisser.engage.android.R

class RequestLayoutShowListener(private val activity: CommunityDetailsActivity) : AnimationListenerAdapter() {

    /**
     * Visibility flips at the start because a GONE view would not draw the slide_to_top animation.
     */
    override fun onAnimationStart(animation: Animation?) {
        activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).run {
            visibility = View.VISIBLE
        }
    }
}
