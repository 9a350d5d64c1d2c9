package app.requests

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.reisser.engage.android.R

/**
 * The join bar of a community whose membership the user has requested: it shows the cancel text,
 * and a tap withdraws the request.
 */
class RequestedCommunityObserver(
    private val activity: CommunityDetailsActivity,
    private val community: Community,
) : Observer<String> {
    override fun onChanged(value: String) {
        activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView).run {
            text = value
            setTextColor(ContextCompat.getColor(context, R.color.text_color_white))
        }
        activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).setOnClickListener {
            activity.viewModel.leaveCommunity(community)
        }
    }
}
