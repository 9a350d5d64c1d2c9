/*
 * Ends the subscribe button's slide-out: when the animation finishes, the layout is set to GONE,
 * so it takes no space and a later show request passes its GONE check.
 */
package app.evtaRia

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.chat.attachment.AnimationListenerAdapter
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.reisser.engage.android.R

internal class SubscribeHideAnimationListener(private val activity: EvtaRiaDetailActivity) : AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animation?) {
        activity.findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility = View.GONE
    }
}
