package app.evtaria

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * The subscribe button of a page row: action 0 (a subscribed page) goes to onActionClick, any
 * other action (a page not yet joined) to onJoinClick.
 */
internal class PageClickHandler(
    private val holder: PageViewHolder,
    private val page: Page,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) holder.onActionClickPage.onActionClick(page)
        else holder.onActionClickPage.onJoinClick(page)
    }
}
