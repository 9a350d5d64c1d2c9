/*
 * Matches items by equal content values, and reports them unchanged only when the item objects
 * compare equal.
 */
package app.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

@SuppressLint("DiffUtilEquals")
open class DiffItemCallback<I : ListItem<*>> : DiffUtil.ItemCallback<I>() {

    override fun areItemsTheSame(oldItem: I, newItem: I): Boolean =
        oldItem.content() == newItem.content()

    override fun areContentsTheSame(oldItem: I, newItem: I): Boolean =
        oldItem == newItem

}
