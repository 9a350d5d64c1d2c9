/*
 * Hides the join-request bar once its slide-out animation has finished.
 */
package app.communities

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.chat.attachment.AnimationListenerAdapter
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.reisser.engage.android.R

class RequestLayoutHideListener(private val activity: CommunityDetailsActivity) : AnimationListenerAdapter() {

    /**
     * Setting GONE only at the end lets the slide_to_bottom animation play while the bar can still
     * be seen.
     */
    override fun onAnimationEnd(animation: Animation?) {
        activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).run {
            visibility = View.GONE
        }
    }
}
