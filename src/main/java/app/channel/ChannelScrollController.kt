package app.channel

import androidx.recyclerview.widget.RecyclerView
import app.repository.MessageDaoWrapper
import app.sync.ModelSyncer
import app.sync.backwardsSyncCoroutine
import app.error.ErrorHandler
import app.channel.store.SessionPrefs
import io.reactivex.Scheduler
import app.recycler.RecyclerViewHelper
import com.quaranix.messenger.android.feature.channel.ScrollMode
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class ChannelScrollController(val mainScheduler: Scheduler, val messageDaoWrapper: MessageDaoWrapper, val channelId: String, val channelActivity: ChannelActivity, val sharedPrefsStorage: SessionPrefs,
                val errorHandler: ErrorHandler, val modelSyncer: ModelSyncer) {

    lateinit var viewModel: ChannelViewModel

    val activity: ChannelActivity get() = channelActivity

    var scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE

    private var backwardsSync: Deferred<*>? = null

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Being at the bottom selects SCROLL_TO_LAST_MESSAGE, and not being at the bottom
            // selects NORMAL.
            if (RecyclerViewHelper.isAtBottom(recyclerView)) {
                scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
            } else {
                scrollMode = ScrollMode.NORMAL
            }
            // Reaching the top starts a backwards sync for this channel, unless one is
            // still running.
            if (RecyclerViewHelper.isAtTop(recyclerView) && backwardsSync?.isActive != true) {
                backwardsSync = modelSyncer.async {
                    modelSyncer.backwardsSyncCoroutine(channelId)
                }
            }
        }
    }

    fun scrollToPosition(i: Int) {
        val itemCount = channelActivity.binding.messageListView.adapter?.itemCount
        // Does nothing while the list has no adapter or no items. Negative positions are clamped
        // to 0.
        if ((itemCount?:0) > 0) {
            val position = if (i < 0) 0 else i
            return channelActivity.binding.messageListView.scrollToPosition(position)
        }
    }

    /** Scrolls to the oldest of [count] unread messages; the newest message sits at position 0. */
    fun update(count: Int) = scrollToPosition(count - 1)

    /** Sets the mode and scrolls now: to the newest message, or (first unread) on the next list. */
    fun scroll(mode: ScrollMode) {
        scrollMode = mode
        if (mode == ScrollMode.SCROLL_TO_LAST_MESSAGE) scrollToPosition(0)
    }
}
