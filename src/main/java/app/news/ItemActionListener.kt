/*
 * Callbacks for a comment list item being toggled with its new checked state, or opened.
 */
package app.news

interface ItemActionListener {
    fun onItemToggled(item: CommentListItem, isChecked: Boolean)

    fun onItemOpened(item: CommentListItem)
}
