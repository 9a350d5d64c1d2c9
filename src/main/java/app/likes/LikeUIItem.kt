/*
 * Wraps one Like as a list row whose content is that Like.
 */
package app.likes

import app.list.ListItem
import app.model.Like

data class LikeUiItem(val like: Like) : ListItem<Like>() {
     override fun content(): Like = like
}
