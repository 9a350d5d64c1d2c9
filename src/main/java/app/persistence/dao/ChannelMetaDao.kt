/*
 * Declares a suspend lookup of the VideoPreviewData row for a channel id.
 */
package app.persistence.dao

import app.model.VideoPreviewData

abstract class ChannelMetaDao : BaseDao<VideoPreviewData>() {

    abstract suspend fun getChannelMeta(channelId: String): VideoPreviewData?
}
