/*
 * Holds a language row's view with the listener told which language a tap chooses; VIEW_TYPE 0
 * equals RecyclerView's default view type.
 */
package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LanguageViewHolder(itemView: View, val onClickListener: LanguageClickListener) :
    RecyclerView.ViewHolder(itemView) {

    /** Told which language the row's tap chooses. */
    val languageListener: LanguageClickListener get() = onClickListener

    companion object {
        const val VIEW_TYPE = 0
    }
}
