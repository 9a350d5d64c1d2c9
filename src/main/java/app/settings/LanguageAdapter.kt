/*
 * Shows LanguagesResponse rows in a RecyclerView. Each row shows the display text, a check mark
 * only on the selected language, and a click listener built from its holder and item. languages is
 * a public var, so whoever replaces it must notify the adapter.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.documents.ViewInflater
import app.home.notifications.SwitchingClickListener
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.reisser.engage.android.R

class LanguageAdapter(
    var languages: List<LanguagesResponse>,
    private val onClickListener: LanguageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LanguageViewHolder; any other
        // holder would throw ClassCastException.
        val viewHolder = holder as LanguageViewHolder
        languages[position].apply {
            viewHolder.itemView.findViewById<TextView>(R.id.languageText).text = displayedLanguageText
            // Both branches set visibility, because a recycled row keeps the check mark state of
            // the row it showed before.
            viewHolder.itemView.findViewById<ImageView>(R.id.imageChecked).visibility =
                if (selected) View.VISIBLE else View.GONE
            // A new listener on each bind, so a click refers to this row's current holder and
            // item.
            viewHolder.itemView.setOnClickListener(
                SwitchingClickListener(
                    viewHolder,
                    this
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves the row unattached, since RecyclerView attaches rows itself.
        val inflater2 = ViewInflater.inflate(
            parent,
            "parent",
            R.layout.adapter_item_language,
            parent,
            false
        )
        // Each holder gets the adapter's listener.
        return LanguageViewHolder(
            inflater2,
            onClickListener
        )
    }
}
