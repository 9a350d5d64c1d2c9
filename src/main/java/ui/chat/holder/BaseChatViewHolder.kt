package ui.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchResultItem

/**
 * Base for search result holders; uiModel stays null until a subclass stores the bound item.
 */
abstract class BaseChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var uiModel: SearchResultItem? = null

    /**
     * Binds the given search result to this holder.
     *
     * @param uiModel : The search result to show.
     */
    abstract fun bind(uiModel: SearchResultItem)
}
