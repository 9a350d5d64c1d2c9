package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LanguageViewHolder(itemView: View, val onClickListener: LanguageClickListener) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Matches the default getItemViewType result, since the adapter does not override it.
         */
        const val VIEW_TYPE = 0
    }
}
