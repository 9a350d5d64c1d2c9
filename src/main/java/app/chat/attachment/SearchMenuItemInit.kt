package app.chat.attachment

import android.view.MenuItem
import com.quaranix.reisser.engage.android.R

/**
 * Shows the search layout as the action view of a menu item, then runs [block] on it.
 */
class SearchMenuItemInit(
    val block: (MenuItem) -> Unit
) : (MenuItem) -> Unit {
    /**
     * The layout is inflated as the action view first, so block can reach its views.
     */
    override fun invoke(item: MenuItem) {
        item.setActionView(R.layout.view_search)
        block(item)
    }
}
