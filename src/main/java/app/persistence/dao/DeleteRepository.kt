/*
 * Extends BaseDao for ChannelPinned rows with one abstract delete that takes a channel id.
 */
package app.persistence.dao

import app.model.ChannelPinned

/** Pinned channels (`channel_pin`). */
abstract class DeleteRepository : BaseDao<ChannelPinned>() {

    abstract fun delete(channelId: String)
}
