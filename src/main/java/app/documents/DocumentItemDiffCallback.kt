/*
 * Compares file list rows for list diffing: rows are the same item when keys match, and the same
 * content when equal.
 */
package app.documents

import app.list.DiffItemCallback
import app.list.ListItem

class DocumentItemDiffCallback : DiffItemCallback<FileUIListItem>() {
    /**
     * Casts both rows, so a row of another type throws ClassCastException.
     */
    fun areItemsSame(oldItem: ListItem<*>, newItem: ListItem<*>) =
        areItemsSame(oldItem as FileUIListItem, newItem as FileUIListItem)

    fun areItemsSame(oldItem: FileUIListItem, newItem: FileUIListItem) =
        oldItem.key == newItem.key

    fun areContentsSame(oldItem: ListItem<*>, newItem: ListItem<*>) =
        (oldItem as FileUIListItem) == (newItem as FileUIListItem)
}
