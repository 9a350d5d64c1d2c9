/*
 * Declares two counts by id over MessageAttachment rows, plus BaseDao's inserts.
 */
package app.persistence.dao

import app.model.MessageAttachment

abstract class BadgeDao : BaseDao<MessageAttachment>() {

    abstract fun countBadges(id: String): Int

    abstract fun countUnread(id: String): Int
}
