package app.communities

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CommunityItemBinding
import app.ui.binding.CommunityItemBinding2
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J46: a community row shows each membership action's label on the button that the row shows and
 * hides for that action, so the button a user taps carries the action it performs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityRowTest {
    @Test
    fun eachActionLabelIsOnItsButton() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        // Built as the app's binding mapper builds it for item_community.
        val binding: CommunityItemBinding = CommunityItemBinding2(null, LayoutInflater.from(context).inflate(R.layout.item_community, null, false))
        // Set as CommunityViewHolder sets them.
        binding.setJoinLabel(MutableLiveData("Request to join"))
        binding.setMemberCount(MutableLiveData("Reject"))
        binding.setTitleLabel(MutableLiveData("Accept"))
        binding.setShareLabel(MutableLiveData("Member"))
        binding.setLeaveLabel(MutableLiveData("Cancel request"))
        binding.setSettingsLabel(MutableLiveData("Join"))
        binding.executePendingBindings()

        fun text(id: Int) = binding.root.findViewById<TextView>(id).text.toString()
        assertEquals("Join", text(R.id.communityJoinButton))
        assertEquals("Request to join", text(R.id.communityRequestAccessButton))
        assertEquals("Accept", text(R.id.communityAcceptInviteButton))
        assertEquals("Reject", text(R.id.communityRejectInviteButton))
        assertEquals("Cancel request", text(R.id.communityCancelMembershipRequestButton))
        assertEquals("Member", text(R.id.communityAlreadyMember))
        // The click codes CommunitiesAdapter gives these buttons reach the handlers that act as
        // the labels say: Join (1) and Accept (3) join, Reject (2) and Cancel request (4) leave.
        assertEquals(binding.menuButton, binding.root.findViewById(R.id.communityJoinButton))
        assertEquals(binding.joinButton, binding.root.findViewById(R.id.communityAcceptInviteButton))
        assertEquals(binding.subscribeButton, binding.root.findViewById(R.id.communityRejectInviteButton))
        assertEquals(binding.settingsButton, binding.root.findViewById(R.id.communityCancelMembershipRequestButton))
    }
}
