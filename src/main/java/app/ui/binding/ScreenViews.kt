package app.ui.binding

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A home tab with a refreshable channel list, as its loading observer sees it. */
interface HomeActivityView {
    val channelSwipeRefreshLayout: SwipeRefreshLayout
}

/** The group members screen's header, as its title observer sees it. */
interface ChannelGroupMembersBinding {
    val title: TextView
}

/** The change-password form (fragment_on_boarding_change_password), as its submit click reads it. */
typealias ChangePasswordBinding = OnBoardingChangePasswordFragmentBinding
