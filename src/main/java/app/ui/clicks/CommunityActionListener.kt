package app.ui.clicks

import android.view.View
import androidx.fragment.app.Fragment
import app.communities.LeaveCommunityDialog
import com.quaranix.messenger.android.io.persistence.data.Community

/**
 * The leave button of a community's info: it asks for confirmation in the leave sheet, whose
 * answer goes to the hosting activity.
 */
class CommunityActionListener(
    private val fragment: Fragment,
    private val community: Community
) : View.OnClickListener {

    override fun onClick(view: View) {
        LeaveCommunityDialog().apply { community = this@CommunityActionListener.community }
            .show(fragment.parentFragmentManager, "LeaveCommunityDialog")
    }
}
