package app.channel.store

import app.list.ListItem
import app.model.Message2

/**
 * String-keyed list row; every subtype carries the Message2 it shows.
 */
sealed class ChannelItem(open val message: Message2) : ListItem<String>() {
    /** The row's key in the list. */
    abstract fun getKey(): String

    override fun content(): String = getKey()
}
