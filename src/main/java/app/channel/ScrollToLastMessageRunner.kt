/*
 * When called with a view, scrolls the controller to position 0, but only if the paged list is
 * non-empty and the controller's mode is SCROLL_TO_LAST_MESSAGE. The view argument itself is never
 * used.
 */
package app.channel

import android.view.View
import androidx.paging.PagedList
import app.channel.store.ChannelItem
import com.quaranix.messenger.android.feature.channel.ScrollMode

class ScrollToLastMessageRunner(
    private val messages: PagedList<ChannelItem>,
    private val controller: ChannelScrollController
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (messages.size > 0) {
            val scrollMode = controller.scrollMode
            if (scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) {
                controller.scrollToPosition(0)
            }
        }
    }

}
