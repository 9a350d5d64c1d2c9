/*
 * Declares one clear-by-id operation over ChannelContact rows, besides BaseDao's inserts.
 */
package app.persistence.dao

import app.model.ChannelContact

abstract class CacheDao : BaseDao<ChannelContact>() {

    abstract fun clearCache(id: String)
}
