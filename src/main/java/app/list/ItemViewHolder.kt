package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [androidx.recyclerview.widget.RecyclerView]の表示リスト要素を
 * 操作するための ViewHolder
 *
 * @param M ViewHolder の内容データ型
 */
abstract class ItemViewHolder<T : View,  M : ListItem<*>>(@JvmField val view: T) : RecyclerView.ViewHolder(view) {

    /** The item view, for Java callers that read it through a getter. */
    fun getView(): T = view

    /**
     * @param item 表示対象
     */
    abstract fun bind(item: M?)
}
