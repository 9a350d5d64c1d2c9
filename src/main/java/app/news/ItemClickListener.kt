/*
 * Single callback invoked with the comment list item that was clicked.
 */
package app.news

interface ItemClickListener {
    fun onItemClick(item: CommentListItem)
}
