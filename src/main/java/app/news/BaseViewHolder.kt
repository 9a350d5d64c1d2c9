/*
 * Base holder whose subclasses render one possibly null item in bind.
 */
package app.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T?)
}
