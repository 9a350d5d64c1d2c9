/*
 * Turns a click on a search section footer into a call to the adapter's show-all listener, passing
 * the footer model the holder is currently bound to.
 */
package app.globalsearch

import android.view.View
import app.search.SearchResultItem
import ui.chat.holder.TranslatedTextViewHolder

class GlobalSearchClickListener(
        private val adapter: GlobalSearchAdapter,
        private val holder: TranslatedTextViewHolder,
        private val kind: Int
) : View.OnClickListener
{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the holder holds anything but a
                // SearchSectionFooter, and either kind makes the same call.
                adapter.onClickShowAll.onShowAllClick(holder.uiModel as SearchResultItem.SearchSectionFooter)
            }
            else -> {
                adapter.onClickShowAll.onShowAllClick(holder.uiModel as SearchResultItem.SearchSectionFooter)
            }
        }
    }
}
