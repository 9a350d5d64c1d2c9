/*
 * Abstract base for channel details screens: subclasses supply the members adapter, the view model
 * and how a ViewState is shown, and this class wires them together. onCreate reads whether the
 * home screen is recreated, then subscribes to the view model's members, actionState and channel,
 * each through a ChannelObserver with its own index. The leave or archive confirmation uses index
 * 3. showMembers sets the channel view state from the members LiveData before handing the page
 * list to the adapter.
 */
package app.callbacks

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.paging.PagedList
import app.common.FormattedText
import app.common2.combineFormState
import app.input.ClipboardHelper
import app.list.ViewState
import app.model.ChannelMemberItem
import app.repository2.StringProvider
import base.BaseActivity
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import app.common2.CurrentUserMatcher

abstract class ChannelDetailsBaseActivity<T : ChannelDetailsViewModel>(
    @LayoutRes contentLayoutId: Int = 0
) : BaseActivity(contentLayoutId) {

    abstract fun getMembersAdapter(): ChannelMembersAdapter

    abstract fun getViewModel(): T

    abstract fun setChannel(viewState: ViewState)

    /**
     * Stays false until onCreate reads the launch intent.
     */
    var recreateHome = false

    /** Whether leaving the details recreates the home screen, under the name the sheets read. */
    val recreateHomeActivity: Boolean get() = recreateHome
    protected val dialogHelper: CurrentUserMatcher by inject()
    protected val translations: StringProvider by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle and a missing key both give true, so only an explicit false
        // turns recreation off.
        recreateHome = intent.extras?.getBoolean("recreateHomeActivity", true) ?: true
        // This runs inside onCreate, so getViewModel must already return a usable instance once
        // super.onCreate has returned.
        observeViewModel()
    }

    open fun showMembers(members: PagedList<ChannelMemberItem>) {
        setChannel(ClipboardHelper.viewStateOf(getViewModel().members))
        getMembersAdapter().submitList(members)
    }

    fun showLeaveOrArchiveDialog(isLeave: Boolean) {
        val title = if (isLeave) {
            R.string.messaging_channel_leave_confirmation
        } else {
            R.string.messaging_channel_archive_confirmation
        }
        val confirmButtonLabel = if (isLeave) {
            R.string.shared_leave
        } else {
            R.string.shared_archive
        }
        combineFormState(
            getViewModel().translationsRepository,
            FormattedText(title),
            FormattedText(title),
            FormattedText(confirmButtonLabel),
            FormattedText(R.string.shared_cancel)
        ).observe(this, ChannelObserver(this, 3))
    }

    open fun observeViewModel() {
        getViewModel().members.observe(this, ChannelObserver(this, 0))
        getViewModel().actionState.observe(this, ChannelObserver(this, 1))
        getViewModel().channel.observe(this, ChannelObserver(this, 2))
    }
}
